/*
 * Opens ActivityUserInfo for the chat partner, passing chat.friend's id as
 * "intentkey_string_touid". It launches through the adapter's context cast to BaseActivity.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.logic.BaseActivity;

class PeerInfoClickListener implements View.OnClickListener{

		final ChatAdapter chat;

		PeerInfoClickListener(ChatAdapter chat) {
			this.chat = chat;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(chat.context, ActivityUserInfo.class);
			intent.putExtra("intentkey_string_touid",chat.friend.getId());
			((BaseActivity)chat.context).openActivityWithIntent(intent);
		}
	}
