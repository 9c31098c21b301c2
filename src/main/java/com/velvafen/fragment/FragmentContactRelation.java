/*
 * Shows how many users the current user follows and how many follow them, counted from local
 * Friend rows with type 1 and type 2. Tapping either row opens the matching list screen. The
 * counts are recomputed on every onResume and whenever an ADD_AND_CANCEL_ATTENTION broadcast
 * arrives. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.velvafen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.activity.ActivityFollow;
import com.velvafen.activity.ActivityFollower;
import com.velvafen.db.BaseDB;
import com.velvafen.logic.BaseActivity;
import com.velvafen.logic.BaseFragment;
import com.velvafen.model.Friend;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class FragmentContactRelation extends BaseFragment {
	@ViewInject(id = R.id.rl_follow)
	private RelativeLayout follow;
	@ViewInject(id = R.id.rl_follower)
	private RelativeLayout follower;

	@ViewInject(id = R.id.attention)
	private TextView follow_text;
	@ViewInject(id = R.id.fensi)
	private TextView follower_text;

	/**
	 * Last counts computed by update.
	 */
	private int followsize, followersize;

	// 数据库管理器
	private BaseDB baseDB;
	// 用户信息
	private UserPrefs info;
	// 用户id
	private String Myid;

	/**
	 * The host activity must be a BaseActivity, or the cast fails.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_follow:
				((BaseActivity) getActivity())
						.openActivity(ActivityFollow.class);
				break;

			case R.id.rl_follower:
				((BaseActivity) getActivity())
						.openActivity(ActivityFollower.class);
				break;
			}

		}
	};

	@Override
	protected int getViewLayoutId() {

		return R.layout.fragment_contact_relation;
	}

	@Override
	protected void initData() {
		registerBoradcastReceiver();
		info = new UserPrefs(getActivity());
		baseDB = new BaseDB(getActivity());
		// Read once; the counts use this id for the fragment's whole life.
		Myid = info.getUserId();
	}

	@Override
	protected void onCreateView(View view) {
		follow.setOnClickListener(clickListener);
		follower.setOnClickListener(clickListener);
	}

	// 注册接受广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION")) {
				update();
			}
		}
	};

	/**
	 * Each count loads all matching rows and takes the list size. For example, with 3 type-1 rows
	 * the follow label reads 关注 (3).
	 */
	final void update() {

		followsize = baseDB.findAllWhere(Friend.class,
				"type = 1 and Myid = '" + Myid + "'").size();
		followersize = baseDB.findAllWhere(Friend.class,
				"type = 2 and Myid = '" + Myid + "'").size();
		follow_text.setText("关注 (" + followsize + ")");
		follower_text.setText("粉丝 (" + followersize + ")");
	}

	@Override
	public void onResume() {
		super.onResume();
		update();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerBoradcastReceiver in initData and uses the activity as the context in
		// both places.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ADD_AND_CANCEL_ATTENTION");
		// 注册广播
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
