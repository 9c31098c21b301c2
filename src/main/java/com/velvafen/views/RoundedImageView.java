/*
 * Clips the drawn picture to a rounded rectangle covering the whole view. The radius starts at 5
 * density-independent pixels and setCornerRadius replaces it with a value in pixels.
 */
package com.velvafen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that clips its picture to rounded corners (default radius 5dp).
 */
public class RoundedImageView extends ImageView {

	private float cornerRadius;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converted to pixels: at a density of 2 the default radius is 10 pixels.
		cornerRadius = 5 * context.getResources().getDisplayMetrics().density;
	}

	/** Radius in pixels. */
	public void setCornerRadius(int radius) {
		cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw from the current size, so size or radius changes need
		// no extra bookkeeping; save and restore keep the clip off any later drawing.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
