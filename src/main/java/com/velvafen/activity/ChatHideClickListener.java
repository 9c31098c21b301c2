package com.velvafen.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatHideClickListener implements OnClickListener {

	final ActivityChat activity;

	ChatHideClickListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// maskLayout is static, so this hides the mask on the shared view.
		ActivityChat.maskLayout.setVisibility(View.INVISIBLE);
	}

}
