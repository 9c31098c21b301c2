/*
 * Shows the current user's blacklist with pull-to-refresh only; load-more does nothing and the
 * footer is hidden. Each resume starts a refresh that calls ServerApi.loadBlackList. A tag 123
 * result with code 200 replaces the list and starts BlacklistSyncThread, while any failure reloads
 * the user's rows from BaseDB. A BlacklistReceiver for the "AA_BLACKLIST_AICON" action holds this
 * activity and is registered at most once. The adapter reports swipe state back through
 * onSwipeOpened.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.velvafen.adapter.BlacklistAdapter;
import com.velvafen.adapter.BlacklistSwipeOpenListener;
import com.velvafen.db.BaseDB;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Blacklist;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;
import com.example.swp.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 黑名单 界面
 */
public class ActivityBlackList extends TitleActivity implements
		BlacklistSwipeOpenListener, XListViewListener {

	@ViewInject(id = 2131099828)
	private XListView listView;

	/**
	 * Written only by onSwipeOpened, from the adapter's swipe callbacks, with the row layout that
	 * reported it.
	 */
	boolean swiping = false;
	SwipeLayout openedLayout = null;

	List<Blacklist> blacklist;
	private BlacklistAdapter adapter;

	BaseDB db;
	String userId, whereClause;

	@Override
	public void onSwipeOpened(boolean opened, SwipeLayout openedLayout) {
		this.swiping = opened;
		this.openedLayout = openedLayout;
	}

	@Override
	protected void initData() {
		super.initData();
		userId = new UserPrefs(context).getUserId();
		whereClause = "Myid = '" + userId + "'";
		db = new BaseDB(context);
		blacklist = new ArrayList<Blacklist>();
		adapter = new BlacklistAdapter(this, blacklist);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(2131427638));
		super.initView();
		// The footer is hidden because onListViewLoadMore has no body.
		listView.setFooterGone(true);
	}

	@Override
	protected void initListener() {
		super.initListener();
		adapter.setListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903073);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int whatActionOrTag) {
		super.onEnd(whatActionOrTag);
		// Only refresh is stopped, since load-more never starts here.
		listView.stopRefresh();
	}

	@Override
	public void onFailed(int whatActionOrTag, int errorType, String message) {
		super.onFailed(whatActionOrTag, errorType, message);
		// A failure of any tag falls back to the cached rows, so the list shows the last synced
		// data instead of staying empty.
		reloadFromDb();
	}

	/**
	 * Public, so code holding this activity can also refresh the list from the database.
	 */
	public void reloadFromDb() {
		blacklist.clear();
		blacklist.addAll(db.findAllWhere(Blacklist.class, whereClause));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onListViewLoadMore() {

	}

	@Override
	public void onListViewRefresh() {
		ServerApi.loadBlackList(context, this, userId);
	}

	@Override
	public void onRefresh(int whatActionOrTag, Object... args) {
		super.onRefresh(whatActionOrTag, args);
		ResponseJson _json = (ResponseJson) args[0];
		switch (whatActionOrTag) {
		case 123:
			// A non-200 response leaves the current rows untouched and starts no sync.
			if (_json.getCode() == 200) {
				blacklist.clear();
				blacklist.addAll(JSON.parseArray(_json.getResult(),
						Blacklist.class));
				adapter.notifyDataSetChanged();

				new BlacklistSyncThread(this).start();
			}
			break;

		default:
			break;
		}
	}

	private BroadcastReceiver refreshReceiver = new BlacklistReceiver(this);
	/**
	 * Guards registerRefreshReceiver so repeated resumes register the receiver once.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts a server refresh and registers the broadcast receiver if not yet registered.
		listView.startRefresh();
		registerRefreshReceiver();
	}

	public void registerRefreshReceiver() {
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter homeNotificationFilter = new IntentFilter();
		homeNotificationFilter.addAction("AA_BLACKLIST_AICON");
		context.registerReceiver(refreshReceiver, homeNotificationFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

}
