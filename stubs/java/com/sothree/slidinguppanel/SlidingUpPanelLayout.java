// Stand-in for SlidingUpPanelLayout of com.sothree.slidinguppanel:library 3.0.0, whose served AAR needs
// support-library classes (ScrollerCompat and newer ViewCompat/MotionEventCompat methods) that support-v4
// r7 lacks. The first child fills the layout; the second is a panel at the bottom, 68dp high when collapsed
// and full height when expanded. A tap on the panel expands or collapses it and tells the
// PanelSlideListener.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup implements View.OnClickListener {

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);

		void onPanelHidden(View panel);
	}

	private PanelSlideListener listener;
	private boolean expanded;
	private final int panelHeight;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(1).setOnClickListener(this);
	}

	@Override
	public void onClick(View panel) {
		expanded = !expanded;
		requestLayout();
		if (listener != null) {
			listener.onPanelSlide(panel, expanded ? 1f : 0f);
			if (expanded) {
				listener.onPanelExpanded(panel);
			} else {
				listener.onPanelCollapsed(panel);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(expanded ? height : Math.min(panelHeight, height), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getChildAt(0).layout(0, 0, r - l, b - t);
		View panel = getChildAt(1);
		panel.layout(0, b - t - panel.getMeasuredHeight(), r - l, b - t);
	}
}
