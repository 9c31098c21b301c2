package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose measured size comes from a ScaleViewHelper, so one side follows the other by a
 * fixed ratio (the plain counterpart of ScaleRoundImageView).
 */
public class ScaleImageView extends ImageView {

	private ScaleViewHelper scaleHelper = new ScaleViewHelper(this);

	public ScaleImageView(Context context) {
		super(context);
		scaleHelper.loadAttributes(context, null);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleHelper.loadAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasuredSize size = scaleHelper.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size.getWidth(), size.getHeight());
	}

	public float getMultiple() {
		return scaleHelper.getScale();
	}

	public void setMultiple(float multiple) {
		scaleHelper.setScale(multiple);
		requestLayout();
	}
}
