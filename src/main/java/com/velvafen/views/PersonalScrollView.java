/*
 * Stretches the top image when the user drags down while the scroll view is at its top, growing it
 * by half the finger's travel up to 1.5 times its base height. On release or cancel it animates
 * back to that height over 300 ms. The base height is taken on the first touch after the image has
 * a non-zero height, because getHeight reads 0 before layout.
 */
package com.velvafen.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView whose top image stretches (up to 1.5 times) when dragged down at the top and springs
 * back on release.
 */
public class PersonalScrollView extends ScrollView implements ValueAnimator.AnimatorUpdateListener {

	private ImageView imageView;
	private int imageHeight;
	private float lastY = -1;

	public PersonalScrollView(Context context) {
		super(context);
	}

	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (imageView != null) {
			if (imageHeight <= 0) {
				imageHeight = imageView.getHeight();
			}
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY < 0) {
					lastY = ev.getY();
				}
				// Half the finger travel: a 40-pixel drag down grows a 200-pixel image to 220.
				int height = imageView.getHeight() + (int) ((ev.getY() - lastY) / 2);
				lastY = ev.getY();
				// Only grows past the base height, so an upward drag never shrinks it below base.
				// With a base of 200 the cap is 300. Returning true keeps the ScrollView from
				// scrolling while the image stretches.
				if (getScrollY() == 0 && imageHeight > 0 && height > imageHeight) {
					setImageHeight(Math.min(height, imageHeight * 3 / 2));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// Springs back only when the image is actually stretched.
				if (imageHeight > 0 && imageView.getHeight() > imageHeight) {
					ValueAnimator animator = ValueAnimator.ofInt(imageView.getHeight(), imageHeight);
					animator.addUpdateListener(this);
					animator.setDuration(300).start();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		setImageHeight((Integer) animation.getAnimatedValue());
	}

	private void setImageHeight(int height) {
		imageView.getLayoutParams().height = height;
		imageView.requestLayout();
	}
}
