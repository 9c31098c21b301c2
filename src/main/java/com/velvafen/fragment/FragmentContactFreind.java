/*
 * Lists the current user's friends, read from the local database as Friend rows with type 0, and
 * opens a chat when a row is tapped. The list is rebuilt on creation and whenever an
 * ADD_AND_CANCEL_ATTENTION broadcast arrives. The receiver is registered in initData and
 * unregistered in onDestroyView. While resumed, the fragment sits in
 * XXBroadcastReceiver.netChangeListeners and shows or hides a network error view. Pull-to-refresh
 * asks the chat service for the contact list but does not itself re-read the database.
 */
package com.velvafen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velvafen.R;
import com.velvafen.activity.ActivityChat;
import com.velvafen.activity.ActivityHome;
import com.velvafen.adapter.FriendListAdapter;
import com.velvafen.app.NetChangeListener;
import com.velvafen.app.XXBroadcastReceiver;
import com.velvafen.db.BaseDB;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.Friend;
import com.velvafen.util.NetworkUtils;
import com.velvafen.util.XXToast;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xlistview.XListView;
import com.velvafen.xlistview.XListViewListener;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: FragmentContactFreind
 * @Description: 联系人好友列表
 * 
 */
public class FragmentContactFreind extends BaseFragment implements
		NetChangeListener, XListViewListener {

	@ViewInject(id = R.id.listview)
	private XListView listView;

	/**
	 * Replaced on every rebuild. The item click listener reads it, so positions match the adapter
	 * built from the same query.
	 */
	List<Friend> friendsList;
	private FriendListAdapter adapter;

	private BaseDB baseDB;
	private UserPrefs info;
	private Context context;
	/**
	 * Found in onCreateView; onResume and onNetChange toggle it.
	 */
	private View mNetErrorView;
	@ViewInject(id = R.id.LinearLayout)
	private LinearLayout bg;

	@Override
	protected int getViewLayoutId() {
		return R.layout.fragment_contact_friend;
	}

	@Override
	protected void onCreateView(View view) {
		mNetErrorView = view.findViewById(R.id.layout_net_error);
	}

	@Override
	protected void initData() {
		// Set first because registerListAdapter, the database helper and the receiver registration
		// all use this context.
		context = getActivity();
		baseDB = new BaseDB(context);
		info = new UserPrefs(context);
		registerListAdapter();
		registerBoradcastReceiver();
	}

	// 注册接受广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION")) {
				registerListAdapter();
			}
		}
	};

	final void registerListAdapter() {
		// Only rows with type 0 belonging to the logged-in user's id are read.
		friendsList = baseDB.findAllWhere(Friend.class, "type = 0 and Myid = '"
				+ info.getUserId() + "'");
		// An empty result shows the bg layout in place of the list.
		if (friendsList.size() == 0 || friendsList == null) {
			bg.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			bg.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// A new adapter is made on each call, so updateRoster after a rebuild acts on the newest
		// list.
		adapter = new FriendListAdapter(context, friendsList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// The footer is hidden because load-more does nothing but stop its indicator.
		listView.setFooterGone(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Subtracts 1 for the list header, so position 1 opens the first friend.
				ActivityChat.start(friendsList.get(position - 1),getActivity());
			}
		});
	}

	public abstract class EditOk {
		public abstract void ok(String resultStr);
	}

	@Override
	public void onNetChange() {
		// Reached through the static listener list only between onResume and onPause.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NONE) {
			XXToast.showToast(context, R.string.net_error);
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onListViewLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onListViewRefresh() {
		// The refreshed contacts are not read here; the list changes when the broadcast triggers a
		// rebuild. stopRefresh runs at once, without waiting for the request.
		ActivityHome.xxService
				.requestContactList(0);
		listView.stopRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the add in onResume, so a paused fragment gets no network callbacks.
		XXBroadcastReceiver.netChangeListeners.remove(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		XXBroadcastReceiver.netChangeListeners.add(this);
		// The error view is also set on resume, because changes during the pause were not
		// delivered.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NONE) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with registerBoradcastReceiver, which initData calls.
		context.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void updateRoster() {
		// Redraws from the current friendsList without querying the database again.
		adapter.notifyDataSetChanged();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ADD_AND_CANCEL_ATTENTION");
		// 注册广播
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
