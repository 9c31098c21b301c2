/*
 * Lists the current user's collected businesses from the server with pull-to-refresh and
 * load-more, treating each page as twenty rows, and lets a row be removed from the collection
 * through a swipe action. Requests go through ServerApi with the shared httpCallback, and replies
 * arrive in onRefresh, onFailed and onEnd by request code: 100022 for a page load, 100009 for a
 * removal. pageNum and the queue of pending removals carry the state between requests and their
 * replies.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.adapter.BusinessCollectedAdapter;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.ViewPositionListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Business;
import com.velvafen.model.BusinessCollected;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;
import com.example.swp.SwipeLayout;

import java.util.ArrayList;
import java.util.LinkedList;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityCollect extends TitleActivity implements
		ViewPositionListener, XListViewListener {

	@ViewInject(id = 2131100216, itemClick = "onFItemClick")
	private XListView collectListView;
	private BusinessCollectedAdapter collectAdapter;
	/**
	 * Items whose removal request is in flight, oldest first; each 100009 reply or failure takes
	 * one item off the head.
	 */
	private final LinkedList<BusinessCollected> pendingRemovals = new LinkedList<BusinessCollected>();
	private UserPrefs userSession;
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_collect);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
		collectListView.startRefresh();
	}

	@Override
	protected void initData() {
		super.initData();
		userSession = new UserPrefs(context);
		collectAdapter = new BusinessCollectedAdapter(context,
				new ArrayList<BusinessCollected>());
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.edit));

		collectListView.setPullRefreshEnable(true);
		collectListView.setPullLoadEnable(false);
		collectListView.setAdapter(collectAdapter);
	}

	/**
	 * Makes the activity the handler for the list's pull events and for the adapter's row actions.
	 */
	@Override
	protected void initListener() {
		collectListView.setXListViewListener(this);
		collectAdapter.setActionListener(this);
	}

	@Override
	public void onItemViewClick(View view, int position) {
		// The item is remembered so the 100009 reply removes the right row. The false argument
		// asks the server to remove the collection.
		SwipeLayout swipeLayout = (SwipeLayout) view
				.findViewById(R.id.swipe_business_collected);
		swipeLayout.close(true);
		BusinessCollected business = collectAdapter.getBusinesses().get(position);
		pendingRemovals.add(business);
		ServerApi.addBusinessCollection(httpCallback, userSession.getUserId(),
				business.getBusinessId(), false);
	}

	/**
	 * A row tap opens the business detail; the list's header and footer rows are skipped.
	 */
	public void onFItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - collectListView.getHeaderViewsCount();
		if (index >= 0 && index < collectAdapter.getCount()) {
			Intent intent = new Intent(context, ActivityBusinessDetail.class);
			intent.putExtra("intentkey_business",
					new Business(collectAdapter.getBusinesses().get(index)));
			openActivityWithIntent(intent);
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever request ended.
	 */
	@Override
	public void onEnd(int what) {
		collectListView.stopRefresh();
		collectListView.stopLoadMore();
	}

	/**
	 * A page-1 reply replaces the whole list, while later pages are appended.
	 */
	@Override
	public void onRefresh(int what, Object... msg) {
		ResponseJson response = (ResponseJson) msg[0];
		switch (what) {
		case 100022:
			if (pageNum == 1) {
				collectAdapter.replaceBusinesses(JSON.parseArray(response
						.getResult(), BusinessCollected.class));
			} else {
				collectAdapter.addBusinesses(JSON.parseArray(response
						.getResult(), BusinessCollected.class));
			}
			// Load-more stays on while the server's total exceeds the rows fetched so far: a total
			// of 45 enables it after page 2 (45 > 40) and disables it after page 3 (45 > 60 is
			// false).
			if (response.getCount() > pageNum * 20) {
				collectListView.setPullLoadEnable(true);
			} else {
				collectListView.setPullLoadEnable(false);
			}
			break;
		case 100009:
			showToast(response.getMessage());
			// Removes the row of the oldest pending delete, found by its item so that earlier
			// removals do not shift it.
			BusinessCollected removed = pendingRemovals.poll();
			int index = removed == null ? -1 : collectAdapter.getBusinesses().indexOf(removed);
			if (index >= 0) {
				collectAdapter.removeAt(index);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A failed removal drops its pending item so later replies still pair with their own requests.
	 * A failed later page rolls pageNum back, so the next load-more asks for the same page again.
	 */
	@Override
	public void onFailed(int what, int statusCode, String error) {
		showToast(error);
		if (what == 100009) {
			pendingRemovals.poll();
		} else if (what == 100022 && pageNum > 1) {
			pageNum--;
		}
	}

	@Override
	public void onListViewRefresh() {
		// A refresh always restarts from page 1, whose reply replaces the list.
		pageNum = 1;
		ServerApi.loadBusinessCollection(httpCallback, userSession.getUserId(),
				pageNum);
	}

	@Override
	public void onListViewLoadMore() {
		// pageNum is advanced before the request is sent, and onFailed rolls it back if the
		// request fails.
		pageNum++;
		ServerApi.loadBusinessCollection(httpCallback, userSession.getUserId(),
				pageNum);
	}
}
