/*
 * Shows the users the current user follows: Friend rows with type 1 whose Myid is the stored user
 * id. initData opens the database and preferences, registers a receiver for the
 * "ADD_AND_CANCEL_ATTENTION" broadcast, then builds the list; onDestroy unregisters that receiver.
 * Pull-to-refresh asks ActivityHome's service to refresh friend list 1 and stops the spinner at
 * once. Load-more only stops the spinner.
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

public class ActivityFollow extends TitleActivity implements XListViewListener
{
	private FriendListAdapter followAdapter;
	@ViewInject(id = R.id.messageList)
	private XListView followList;
	List<Friend> friendList;
	private UserPrefs userSession;
	private BaseDB db;
	private BroadcastReceiver attentionReceiver = new FollowAttentionReceiver(this);
	/**
	 * Each call queries afresh and installs a new adapter and new listeners; it needs db and
	 * userSession, so initData creates them first.
	 */
	final void loadFollows() {
		friendList = db.findAllWhere(Friend.class, "type = 1 and Myid = '"+ userSession.getUserId() + "'");
		followAdapter = new FriendListAdapter(context, friendList);
		followList.setAdapter(followAdapter);
		followList.setXListViewListener(this);
		// Footer hidden because load-more has nothing to fetch.
		followList.setFooterGone(true);
		followList.setOnItemClickListener(new FollowItemClickListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		db = new BaseDB(context);
		userSession = new UserPrefs(context);
		registerAttentionReceiver();
		loadFollows();
	}
	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText("关注");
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
		followList.stopLoading();
	}
	@Override
	public void onListViewRefresh() {
		ActivityHome.xxService.refreshFriendList(1);
		followList.stopLoading();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(attentionReceiver);
	}
}
