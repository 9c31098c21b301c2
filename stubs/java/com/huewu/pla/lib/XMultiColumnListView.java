// Stand-in for com.huewu.pla.lib.XMultiColumnListView (PLA waterfall list with XListView pull-to-refresh):
// a ListView that lays the adapter's items out in rows of two columns, with a pull-down refresh header
// (or startRefresh()) and a load-more footer (tap it, or pull up at the end) reporting to XListViewListener.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XMultiColumnListView extends ListView {

	public interface XListViewListener {
		void onListViewRefresh();

		void onListViewLoadMore();
	}

	private static final int COLUMNS = 2;
	private static final float PULL_RATIO = 1.8f;

	private final TextView header, footer;
	private final int headerHeight;
	private XListViewListener listener;
	private boolean pullRefresh = true, pullLoad, refreshing, loading;
	private float lastY = -1, pulledUp;

	public XMultiColumnListView(Context context) {
		this(context, null);
	}

	public XMultiColumnListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XMultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = text("下拉刷新", 0);
		addHeaderView(header, null, false);
		footer = text("查看更多", AbsListView.LayoutParams.WRAP_CONTENT);
		footer.setPadding(0, headerHeight / 3, 0, headerHeight / 3);
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	private TextView text(String s, int height) {
		TextView t = new TextView(getContext());
		t.setText(s);
		t.setGravity(Gravity.CENTER);
		t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return t;
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	/** Shows the load-more footer (or hides it when there is nothing more). */
	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		loading = false;
		footer.setText("查看更多");
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Shows the refreshing header and asks the listener for fresh data. */
	public void startRefresh() {
		refreshing = true;
		header.setText("正在加载...");
		setHeaderHeight(headerHeight);
		if (listener != null)
			listener.onListViewRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		if (!pullLoad || loading)
			return;
		loading = true;
		footer.setText("正在加载...");
		if (listener != null)
			listener.onListViewLoadMore();
	}

	/**
	 * Every header height change is applied at once here, including the collapse after a release
	 * or stopRefresh; XListView scrolls the header back with an animation.
	 */
	private void setHeaderHeight(int h) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = Math.max(0, h);
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int h = header.getLayoutParams().height;
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (h > 0 || dy > 0)) {
				setHeaderHeight(h + (int) (dy / PULL_RATIO));
				header.setText(h > headerHeight ? "松开刷新" : "下拉刷新");
			} else if (getLastVisiblePosition() == getCount() - 1 && dy < 0)
				pulledUp -= dy;
			break;
		default:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > headerHeight)
				startRefresh();
			else if (!refreshing)
				setHeaderHeight(0);
			if (pulledUp > headerHeight)
				startLoadMore();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0)
			addFooterView(footer, null, false);
		// Items are wrapped into rows of two cells here, so each row is as tall as its taller
		// cell, and list positions count rows, such as those given to item click listeners or to
		// getItemAtPosition, which gives the row's first item. PLA instead places each item in its
		// shortest column, with one position per item.
		super.setAdapter(adapter == null ? null : new Rows(adapter));
	}

	/** Groups the items of the given adapter into rows of COLUMNS cells. */
	private static class Rows extends BaseAdapter {
		private final ListAdapter items;

		Rows(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				public void onChanged() {
					notifyDataSetChanged();
				}

				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		public int getCount() {
			return (items.getCount() + COLUMNS - 1) / COLUMNS;
		}

		public Object getItem(int row) {
			return items.getItem(row * COLUMNS);
		}

		public long getItemId(int row) {
			return row;
		}

		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView
					: new LinearLayout(parent.getContext());
			for (int i = 0; i < COLUMNS; i++) {
				int index = row * COLUMNS + i;
				View old = i < line.getChildCount() ? line.getChildAt(i) : null;
				View cell;
				if (index < items.getCount())
					cell = items.getView(index, old instanceof Blank || items.getViewTypeCount() > 1 ? null : old, line);
				else
					cell = old instanceof Blank ? old : new Blank(parent.getContext());
				if (cell != old) {
					if (old != null)
						line.removeViewAt(i);
					line.addView(cell, i, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return line;
		}
	}

	/** Fills the empty cells of the last row. */
	private static class Blank extends View {
		Blank(Context context) {
			super(context);
		}
	}
}
