/*
 * Opens the user info screen for the friend whose avatar was tapped, passing the friend's id under
 * the intentkey_string_touid extra. The launch goes through openActivityWithIntent, so the
 * adapter's context must be a BaseActivity.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.Friend;

class UserInfoClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	private final Friend friend;
	UserInfoClickListener(FriendListAdapter adapter,Friend friend){
		this.adapter = adapter;
		this.friend=friend;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ActivityUserInfo.class);
		intent.putExtra("intentkey_string_touid", friend.getId());
		((BaseActivity)adapter.context).openActivityWithIntent(intent);
		
	}

}
