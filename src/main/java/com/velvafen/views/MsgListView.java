/*
 * Adds a fixed loading header and a footer to a chat ListView and turns two gestures into load
 * requests. A downward drag while the list sits at its top calls onTopReached, and a footer click
 * calls onBottomReached. The refreshing and loading flags keep each request from firing again
 * until the owner calls stopRefresh or stopLoadMore. With no listener set, neither request starts
 * and neither flag is raised.
 */
package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.R;

/**
 * Chat list: pulling down at the top shows a loading header and asks the listener for older
 * messages (onTopReached); the footer, when enabled, loads more on click (onBottomReached).
 */
public class MsgListView extends ListView {

	/** The header's content row; its measured height is read once by HeaderHeightListener. */
	View headerView;
	int headerHeight;
	private final View headerRoot;
	private final View footerView;
	private final TextView footerHint;
	private LoadStateListener listener;
	private boolean enablePullLoad = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * Y of the previous touch event, or -1 when no gesture is being tracked; a move only counts as
	 * downward once a previous Y exists.
	 */
	private float lastY = -1;

	public MsgListView(Context context) {
		this(context, null);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerRoot = inflater.inflate(R.layout.xlistview_header, this, false);
		headerView = headerRoot.findViewById(R.id.xlistview_header_content);
		// The header only ever shows the loading state, so the arrow stays hidden and the spinner
		// shown; the content row itself stays GONE until refresh makes it visible.
		headerRoot.findViewById(R.id.xlistview_header_arrow).setVisibility(View.GONE);
		headerRoot.findViewById(R.id.xlistview_header_progressbar).setVisibility(View.VISIBLE);
		((TextView) headerRoot.findViewById(R.id.xlistview_header_hint_textview))
				.setText(R.string.xlistview_header_hint_loading);
		headerView.setVisibility(View.GONE);
		// Added without data and not selectable, so it takes no item clicks; item click positions
		// still count it as position 0.
		addHeaderView(headerRoot, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerView.setOnClickListener(new FooterClickListener(this));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(LoadStateListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerView.findViewById(R.id.xlistview_footer_content).setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A downward drag while the first row is fully shown loads older messages.
			if (lastY >= 0 && ev.getY() - lastY > 0 && getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
				refresh();
			}
			lastY = ev.getY();
		} else {
			// DOWN starts tracking from its Y; UP, CANCEL and any other non-move action reset to
			// -1, so no delta is ever taken across two gestures.
			lastY = ev.getAction() == MotionEvent.ACTION_DOWN ? ev.getY() : -1;
		}
		return super.onTouchEvent(ev);
	}

	private void refresh() {
		// While a refresh is pending, further drags do nothing, so one pull gives exactly one
		// onTopReached.
		if (!refreshing && listener != null) {
			refreshing = true;
			headerView.setVisibility(View.VISIBLE);
			listener.onTopReached();
		}
	}

	void loadMore() {
		// enablePullLoad also gates footer clicks, so a disabled footer never asks for more.
		if (enablePullLoad && !loading && listener != null) {
			loading = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			listener.onBottomReached();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}
}
