/*
 * Opens ActivityShowImgs with the tapped image's local path in the "picpath" extra. The adapter's
 * context is cast to BaseActivity to start it, so it must be one.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityShowImgs;
import com.velvafen.logic.BaseActivity;

class LocalImageClickListener implements View.OnClickListener{

		final ChatAdapter chat;
		private final String picPath;

		LocalImageClickListener(ChatAdapter chat,String picPath) {
			this.chat = chat;
			this.picPath = picPath;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(chat.context, ActivityShowImgs.class);
			intent.putExtra("picpath", picPath);
			((BaseActivity)chat.context).openActivityWithIntent(intent);
		}
	}
