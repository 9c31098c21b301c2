package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView whose header image stretches on over-scroll at the top (OverScrollHandler) and springs
 * back to its normal height on release (ReleaseTouchListener).
 */
public class ParallaxScollListView extends ListView {

	ImageView headerView;
	int maxHeight;
	int minHeight;
	private final OverScrollListener overScrollListener = new OverScrollHandler(this);
	private final TouchReleaseListener releaseListener = new ReleaseTouchListener(this);

	public ParallaxScollListView(Context context) {
		super(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParallaxImageView(ImageView imageView) {
		headerView = imageView;
	}

	/**
	 * Takes the image's laid-out height as the normal height, once; the image may stretch until
	 * the normal height is zoomRatio of the stretched one (0.8: up to 1.25 times).
	 */
	public void setViewsBounds(double zoomRatio) {
		if (headerView != null && minHeight <= 0 && headerView.getHeight() > 0) {
			minHeight = headerView.getHeight();
			maxHeight = (int) (minHeight / zoomRatio);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		boolean consumed = headerView != null && minHeight > 0 && overScrollListener.onOverScroll(deltaX, deltaY,
				scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		return consumed || super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView != null && minHeight > 0) {
			releaseListener.onTouchRelease(ev);
		}
		return super.onTouchEvent(ev);
	}
}
