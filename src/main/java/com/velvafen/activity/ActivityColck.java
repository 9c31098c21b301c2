/*
 * Shows a list of friends passed in the starting intent and clears the notification with id 0 when
 * the screen opens. The intent carries a count under "size" and one serialized Friend under each
 * key "0", "1" and so on, up to the count minus one.
 */
package com.velvafen.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvafen.R;
import com.velvafen.adapter.ClockFriendListAdapter;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Friend;
import com.velvafen.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityColck extends TitleActivity {

	@ViewInject(id = 2131100227)
	private XListView friendListView;
	List<Friend> friends = new ArrayList<Friend>();
	private int friendCount = 0;
	private NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_clock);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();

		showBackButton();
		setRightTextWithColor(getString(R.string.clear_all), 2131230772);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);

		Intent intent = getIntent();
		// With no "size" extra the count is 0 and the list stays empty; a missing index key adds
		// null.
		friendCount = intent.getIntExtra("size", 0);
		for (int i = 0; i < friendCount; i++) {
			friends.add((Friend) intent.getSerializableExtra(i + ""));
		}

		friendListView.setAdapter(new ClockFriendListAdapter(context, friends));
		friendListView.setFooterGone(true);
		friendListView.setPullRefreshEnable(false);
		// Row taps go to a listener bound to this activity.
		friendListView.setOnItemClickListener(new ColckFriendClickListener(this));
	}
}
