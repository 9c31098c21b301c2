/*
 * All placement happens in onMeasure, which writes each child's position into its
 * FlowLayoutParams; onLayout only reads those positions back, so it relies on the measure pass
 * before it. The checkLayoutParams and generate overrides make every child carry FlowLayoutParams,
 * which the casts need.
 */
package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right and wraps to a new row when a child does not fit or asks for
 * one (newLine). A child's spacing is the gap after it; unset (-1) means 4dp. The computed
 * position of each child is kept in its params (horizontalMargin = left, verticalMargin = top).
 */
public class FlowLayout extends ViewGroup {

	private final int defaultSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width nothing wraps; otherwise the right padding comes off the
		// allowed right edge.
		int limit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			int spacing = lp.spacing >= 0 ? lp.spacing : defaultSpacing;
			// The x > paddingLeft test keeps a row's first child on that row even if it is too
			// wide or asks for a new line, so no row is empty. With limit 300, widths 120 and 4px
			// spacing, children land at x 0 and 124; a third would end at 368, so it wraps.
			if (x > getPaddingLeft() && (lp.newLine || x + child.getMeasuredWidth() > limit)) {
				x = getPaddingLeft();
				// Rows are always apart by the default spacing; a child's own spacing sets only
				// the gap after it within its row.
				y += rowHeight + defaultSpacing;
				rowHeight = 0;
			}
			lp.horizontalMargin = x;
			lp.verticalMargin = y;
			// maxRight leaves out the spacing after each row's last child, so the width fits the
			// widest row exactly.
			maxRight = Math.max(maxRight, x + child.getMeasuredWidth());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(maxRight + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// Positions are relative to this view, so the l, t, r and b arguments are not needed.
			child.layout(lp.horizontalMargin, lp.verticalMargin, lp.horizontalMargin + child.getMeasuredWidth(),
					lp.verticalMargin + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Only width and height carry over; margins and other fields of the given params are
		// dropped.
		return new FlowLayoutParams(p.width, p.height);
	}
}
