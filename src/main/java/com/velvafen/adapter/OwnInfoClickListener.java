/*
 * Opens ActivityUserInfo for the current user by putting chat.myUid in "intentkey_string_touid".
 * It casts the adapter's context to BaseActivity to launch it.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.logic.BaseActivity;

class OwnInfoClickListener implements View.OnClickListener{

		final ChatAdapter chat;

		OwnInfoClickListener(ChatAdapter chat) {
			this.chat = chat;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(chat.context, ActivityUserInfo.class);
			intent.putExtra("intentkey_string_touid",chat.myUid);
			((BaseActivity)chat.context).openActivityWithIntent(intent);
		}
	};
