/*
 * Shows the users who follow the current user: Friend rows with type 2 whose Myid is the stored
 * user id. initData opens the database and preferences, fills the list, then registers a receiver
 * for "ADD_AND_CANCEL_ATTENTION", which onDestroy unregisters. Pull-to-refresh asks ActivityHome's
 * service to refresh friend list 2 and stops the spinner without waiting for it. Load-more just
 * stops the spinner.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velvafen.R;
import com.velvafen.adapter.FriendListAdapter;
import com.velvafen.db.BaseDB;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Friend;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityFollower extends TitleActivity implements
		XListViewListener {
	private FriendListAdapter followerAdapter;
	@ViewInject(id = R.id.messageList)
	private XListView followerList;
	List<Friend> friendList;
	private UserPrefs userSession;
	private BaseDB db;
	private BroadcastReceiver attentionReceiver = new FollowerAttentionReceiver(
			this);

	/**
	 * Queries afresh and replaces the adapter and listeners on each call; the user id is placed
	 * inside quotes in the where clause.
	 */
	final void loadFollowers() {
		friendList = db.findAllWhere(Friend.class,
				"type = 2 and Myid = '" + userSession.getUserId() + "'");
		followerAdapter = new FriendListAdapter(context, friendList);
		followerList.setAdapter(followerAdapter);
		followerList.setXListViewListener(this);
		followerList.setFooterGone(true);
		followerList.setOnItemClickListener(new FollowerItemClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		db = new BaseDB(context);
		userSession = new UserPrefs(context);
		loadFollowers();
		registerAttentionReceiver();
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText("粉丝");
	}

	public void registerAttentionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_AND_CANCEL_ATTENTION");
		context.registerReceiver(attentionReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903104);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onListViewLoadMore() {
		followerList.stopLoading();
	}

	@Override
	public void onListViewRefresh() {
		// Type 2 matches the followers query; the follow screen passes 1.
		ActivityHome.xxService.refreshFriendList(2);
		followerList.stopLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(attentionReceiver);
	}

}
