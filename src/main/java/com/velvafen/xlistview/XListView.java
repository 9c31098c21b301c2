/*
 * Extends ListView with a header whose height follows a downward pull and a footer whose bottom
 * padding follows an upward pull; finger travel is divided by 1.8 for resistance. On release, a
 * header taller than its layout height starts a refresh, and a footer padded more than 50 pixels
 * starts a load. Each is reported to the XListViewListener and stays active until stopRefresh or
 * stopLoadMore. One Scroller animates either the header height or the footer padding back, and
 * scrollingHeader says which one. The view keeps the scroll callback for itself to track the item
 * count and forwards it to the caller's OnScrollListener.
 */
package com.velvafen.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.views.ScrollListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down refresh header and a pull-up (or click) load-more footer. The header is
 * always the first header view, so callers subtract one from click positions.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Shared by header and footer: NORMAL shows the idle hint, READY means releasing now triggers,
	 * and LOADING shows the spinner.
	 */
	private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;
	private static final float PULL_RATIO = 1.8F;
	private static final int PULL_LOAD_DELTA = 50;

	private float lastY = -1;
	private final Scroller scroller;
	private boolean scrollingHeader;
	private OnScrollListener scrollListener;
	private XListViewListener listener;
	/**
	 * Count from the last onScroll, including the header and footer; compared with the last
	 * visible position to tell that the list end is shown.
	 */
	private int totalItemCount;

	private final View headerView;
	private final View headerContent;
	private final View headerArrow;
	private final View headerProgress;
	private final TextView headerHint;
	private final TextView headerTime;
	/**
	 * Taken from the header content's XML layout params before any measuring. A pull past it arms
	 * a refresh, and a running refresh holds the header at this height.
	 */
	private final int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean refreshing;

	private final View footerView;
	private final View footerContent;
	private final View footerProgress;
	private final TextView footerHint;
	private boolean enablePullLoad;
	private boolean loading;
	private boolean footerAdded;
	/**
	 * Besides hiding the footer content, this blocks both pull and click loads.
	 */
	private boolean footerGone;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super, because the override below only stores the caller's listener
		// and so cannot displace this one.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerHeight = headerContent.getLayoutParams().height;
		// The header starts folded at zero height.
		setVisibleHeight(0);
		addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// Loading starts disabled, so the footer shows the all-loaded hint until the owner enables
		// it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after any header views the caller added.
		if (!footerAdded) {
			// Only once, so setting a new adapter does not add the footer a second time.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Enabled: the footer offers more and a click or pull loads it; disabled: it says all is loaded.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Also clears loading and hides the spinner, so a later stopLoadMore finds nothing to
		// stop.
		loading = false;
		footerProgress.setVisibility(View.INVISIBLE);
		footerHint.setText(enable ? R.string.xlistview_footer_hint_normal : R.string.xlistview_footer_hint_all);
		// With loading disabled the footer takes no clicks at all.
		footerView.setOnClickListener(enable ? new FooterLoadListener() : null);
	}

	public void setFooterGone(boolean gone) {
		footerGone = gone;
		footerContent.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the refreshing header and asks the listener for fresh data, also when pulling is off.
	 */
	public void startRefresh() {
		refreshing = true;
		setHeaderState(STATE_LOADING);
		if (enablePullRefresh) {
			// When pulling is off the header content is INVISIBLE, so its height is left alone.
			setVisibleHeight(headerHeight);
		}
		if (listener != null) {
			listener.onListViewRefresh();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
			setHeaderState(STATE_NORMAL);
			// refreshing is already false here, so the header animates back to 0 rather than to
			// headerHeight.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	/**
	 * Ends any refresh or load and folds the header and footer back at once.
	 */
	public void reset() {
		stopLoading();
		// Stopping the animation first keeps its next frame from overwriting the zero height and
		// padding set below.
		scroller.forceFinished(true);
		setVisibleHeight(0);
		footerView.setPadding(0, 0, 0, 0);
	}

	private void startLoadMore() {
		loading = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onListViewLoadMore();
		}
	}

	private int getVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Clamped so pushing the header up past closed gives 0, never a negative height.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		headerHint.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private void updateHeaderHeight(float delta) {
		// Adds to the current height, so deltas from successive move events accumulate over the
		// gesture.
		setVisibleHeight((int) delta + getVisibleHeight());
		if (enablePullRefresh && !refreshing) {
			// With headerHeight 60, a 90-pixel pull gives 50 and stays NORMAL; a 126-pixel pull
			// gives 70 and turns READY. A running refresh keeps its LOADING state.
			setHeaderState(getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps row 0, the header, pinned at the top while it grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		// Nothing to animate when the header is closed, or when a refresh is running and the
		// header is no taller than its hold height.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerHeight : 0;
		scrollingHeader = true;
		// The Scroller's y serves as the height, moving from the current height to finalHeight
		// over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int bottom = Math.max(0, footerView.getPaddingBottom() + (int) delta);
		footerView.setPadding(0, 0, 0, bottom);
		if (enablePullLoad && !loading) {
			// Padding of 51 pixels or more arms a load; at most 50 stays NORMAL.
			setFooterState(bottom > PULL_LOAD_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		int bottom = footerView.getPaddingBottom();
		if (bottom > 0) {
			// Makes computeScroll drive the footer padding instead of the header height.
			scrollingHeader = false;
			scroller.startScroll(0, bottom, 0, -bottom, 400);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				// A move without a recorded DOWN takes its own Y, so its delta is 0 rather than a
				// jump.
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The list is at its top and either the header is already open or the finger moves
			// down, so an upward move shrinks an open header before the list scrolls.
			if (getFirstVisiblePosition() == 0 && enablePullRefresh && (getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / PULL_RATIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1 && enablePullLoad && !footerGone
					&& (footerView.getPaddingBottom() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / PULL_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
				if (enablePullRefresh && !refreshing && getVisibleHeight() > headerHeight) {
					startRefresh();
				}
				// startRefresh has just set refreshing, so the header settles at headerHeight
				// instead of closing.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Requires more than 50 pixels of padding, the same threshold that turned the
				// footer READY.
				if (enablePullLoad && !loading && !footerGone && footerView.getPaddingBottom() > PULL_LOAD_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				// Each frame writes the Scroller's current value into whichever part is animating,
				// then posts another frame until the Scroller finishes.
				setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setPadding(0, 0, 0, scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	private void invokeOnScrolling() {
		// Only a ScrollListener gets onViewScrolled for header changes; plain listeners get only
		// the usual callbacks.
		if (scrollListener instanceof ScrollListener) {
			((ScrollListener) scrollListener).onViewScrolled(this);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Not passed to super, so this view stays the list's real scroll listener.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, for the end-of-list checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * A click on the footer loads more, like pulling it up.
	 */
	private class FooterLoadListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same guards as a pull, so a click during a load or while the footer is hidden does
			// nothing.
			if (enablePullLoad && !loading && !footerGone) {
				startLoadMore();
			}
		}
	}
}
