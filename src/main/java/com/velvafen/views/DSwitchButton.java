/*
 * Holds one boolean: setChecked changes it, redraws and notifies the listener, and a click flips
 * it through performClick, so the drawing always follows the field.
 */
package com.velvafen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it. setChecked tells
 * the listener whenever the state changes, also when called from code.
 */
public class DSwitchButton extends View {

	private boolean checked;
	private SwitchCheckedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DSwitchButton(Context context) {
		this(context, null);
	}

	public DSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Setting the current value again does nothing and sends no callback.
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
			if (listener != null) {
				listener.onCheckedChanged(this, checked);
			}
		}
	}

	public void setOnCheckedChangeListener(SwitchCheckedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Toggling before super.performClick means an OnClickListener already sees the new state.
		setChecked(!checked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// 52 by 30 dp is the wanted size; resolveSize lets an exact or at-most spec from the
		// parent override it.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the height, so the track ends are semicircles and the thumb spans the height.
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(checked ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(Color.WHITE);
		// The thumb sits at the right end when checked, the left when not; radius r - 2 leaves a
		// 2px ring of track colour around it.
		canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
	}
}
