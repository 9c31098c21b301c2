package com.velvafen.xlistview;

/**
 * Pull-to-refresh and load-more callbacks of XListView.
 */
public interface XListViewListener {

	public void onListViewRefresh();

	public void onListViewLoadMore();
}
