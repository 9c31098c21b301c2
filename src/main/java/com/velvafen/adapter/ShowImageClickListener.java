/*
 * Opens ActivityShowImgs for a remote picture, passing its path as the picpath extra. The
 * adapter's context must be a BaseActivity because it is cast to one to start the screen.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityShowImgs;
import com.velvafen.logic.BaseActivity;

class ShowImageClickListener implements View.OnClickListener{
	final ChatAdapter adapter;
	private final String picpath;
	
	ShowImageClickListener(ChatAdapter adapter, String picpath) {
		this.adapter = adapter;
		this.picpath = picpath;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ActivityShowImgs.class);
		intent.putExtra("picpath", picpath);
		((BaseActivity) adapter.context).openActivityWithIntent(intent);
	}
}
