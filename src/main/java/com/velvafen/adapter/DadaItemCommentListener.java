/*
 * Forwards a tap on the comment button to onCommentClick with the position fixed at bind time;
 * with no adapter listener set, the tap is ignored.
 */
package com.velvafen.adapter;

import android.view.View;

class DadaItemCommentListener implements View.OnClickListener {

	final DadaItemHolder holder;
	private final int position;
	
	DadaItemCommentListener(DadaItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			holder.adapter.listener.onCommentClick(position);
		}
	}

}
