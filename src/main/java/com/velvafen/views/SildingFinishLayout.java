package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Swipe-right-to-close container: dragging the touch view to the right slides the parent's
 * content along; released past half the width it slides out and the listener is told to finish.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	/** Set once the content has slid out; cleared by the owner when it shows again. */
	public boolean finished;
	private OnSildingFinishListener listener;
	private final Scroller scroller;
	private final int touchSlop;
	private int downX, downY, lastX;
	private boolean sliding;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		this.listener = listener;
	}

	public void setTouchView(View touchView) {
		touchView.setOnTouchListener(this);
	}

	private View content() {
		return (View) getParent();
	}

	/** Puts the content back in place at once. */
	public void resetPosition() {
		scroller.forceFinished(true);
		content().scrollTo(0, 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getRawX();
			if (x - downX > touchSlop && Math.abs((int) event.getRawY() - downY) < touchSlop) {
				sliding = true;
			}
			if (sliding && x - downX >= 0) {
				content().scrollBy(lastX - x, 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			int scrollX = content().getScrollX();
			finished = scrollX <= -getWidth() / 2;
			// Slides out to the right, or back to the start.
			int dx = finished ? -(getWidth() + scrollX) + 1 : -scrollX;
			scroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx));
			postInvalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			content().scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && finished && listener != null) {
				listener.onSildingFinish();
			}
		}
	}
}
