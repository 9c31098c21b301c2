// Stand-in for com.example.swp.SwipeLayout, the app's copy of AndroidSwipeLayout (the served
// com.daimajia.swipe 1.2.0 cannot run here: it needs ViewDragHelper, which support-v4 r7 lacks).
// A FrameLayout whose last child (the surface) slides away from the drag edge to uncover the child before
// it (the bottom view, kept at that edge). Drag it, or call open/close; SwipeListeners hear start-open,
// open, start-close, close, every move and the release. A tap that is no drag clicks the list row.
package com.example.swp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

	public enum DragEdge {
		Left, Right, Top, Bottom
	}

	public enum Status {
		Middle, Open, Close
	}

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	private DragEdge dragEdge = DragEdge.Right;
	private boolean swipeEnabled = true;
	private int offset; // surface shift along the drag axis, toward the inside
	private float downX, downY, lastX, lastY;
	private boolean dragging;
	private ValueAnimator animator;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragEdge(DragEdge edge) {
		dragEdge = edge;
		close(false);
		requestLayout();
	}

	public void addSwipeListener(SwipeListener l) {
		listeners.add(l);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public Status getOpenStatus() {
		return offset == 0 ? Status.Close : offset == dragDistance() ? Status.Open : Status.Middle;
	}

	public void open(boolean smooth) {
		moveTo(dragDistance(), smooth);
	}

	public void close(boolean smooth) {
		moveTo(0, smooth);
	}

	public void close() {
		close(true);
	}

	private boolean horizontal() {
		return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
	}

	private View surface() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	private View bottom() {
		return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
	}

	private int dragDistance() {
		View b = bottom();
		return b == null ? 0 : horizontal() ? b.getMeasuredWidth() : b.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View bottom = bottom();
		if (bottom != null) {
			int w = getWidth(), h = getHeight(), bw = bottom.getMeasuredWidth(), bh = bottom.getMeasuredHeight();
			int left = dragEdge == DragEdge.Right ? w - bw : 0, top = dragEdge == DragEdge.Bottom ? h - bh : 0;
			bottom.layout(left, top, left + bw, top + bh);
		}
		offset = Math.min(offset, dragDistance());
		applyOffset();
	}

	private void applyOffset() {
		View s = surface();
		if (s == null)
			return;
		int sign = dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom ? -1 : 1;
		s.setTranslationX(horizontal() ? sign * offset : 0);
		s.setTranslationY(horizontal() ? 0 : sign * offset);
	}

	private void moveTo(int target, boolean smooth) {
		if (animator != null)
			animator.cancel();
		if (!smooth || target == offset) {
			setOffset(target);
			return;
		}
		animator = ValueAnimator.ofInt(offset, target).setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				setOffset((Integer) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** Moves the surface and reports the status changes as the served library does. */
	private void setOffset(int value) {
		Status before = getOpenStatus();
		int old = offset;
		offset = Math.max(0, Math.min(dragDistance(), value));
		if (offset == old)
			return;
		applyOffset();
		Status now = getOpenStatus();
		for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
			if (before == Status.Close && now != Status.Close)
				l.onStartOpen(this);
			if (before == Status.Open && now != Status.Open)
				l.onStartClose(this);
			l.onUpdate(this, horizontal() ? offset : 0, horizontal() ? 0 : offset);
			if (now == Status.Open)
				l.onOpen(this);
			else if (now == Status.Close)
				l.onClose(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
			if (horizontal() ? dx > touchSlop && dx > dy : dy > touchSlop && dy > dx)
				startDrag();
			break;
		}
		return dragging;
	}

	private void startDrag() {
		dragging = true;
		ViewParent p = getParent();
		if (p != null)
			p.requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop)
				startDrag();
			if (dragging) {
				float d = horizontal() ? ev.getX() - lastX : ev.getY() - lastY;
				int sign = dragEdge == DragEdge.Right || dragEdge == DragEdge.Bottom ? -1 : 1;
				setOffset(offset + (int) (sign * d));
			}
			lastX = ev.getX();
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// In this stub, listeners always receive a release velocity of 0, 0. The library's
				// SwipeLayout passes the real release velocities from its drag helper.
				for (SwipeListener l : new ArrayList<SwipeListener>(listeners))
					l.onHandRelease(this, 0, 0);
				// This stub chooses open or close only from the position: the surface opens if it
				// has moved more than half of the bottom view's size. For example, with a bottom
				// width of 200, an offset of 101 opens and an offset of 100 closes. A fling's
				// speed plays no part here, whereas the library's release handling also weighs the
				// velocity.
				moveTo(offset * 2 > dragDistance() ? dragDistance() : 0, true);
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP)
				clickRow();
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** A plain tap: the enclosing list's item click, else this view's own click. */
	private void clickRow() {
		View row = this;
		for (ViewParent p = getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int pos = list.getPositionForView(row);
				if (pos != AdapterView.INVALID_POSITION)
					list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		performClick();
	}
}
