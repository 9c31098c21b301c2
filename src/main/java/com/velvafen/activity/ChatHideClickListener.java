/*
 * Hides the chat mask on click. INVISIBLE keeps the space it takes in the layout.
 */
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
		activity.maskLayout.setVisibility(View.INVISIBLE);
	}

}
