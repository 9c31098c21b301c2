/*
 * Forwards a tap on the like button to onLikeClick with the position fixed at bind time; nothing
 * happens while the adapter has no listener.
 */
package com.velvafen.adapter;

import android.view.View;

class DadaItemLikeListener implements View.OnClickListener {

	final DadaItemHolder holder;
	private final int position;
	
	DadaItemLikeListener(DadaItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			holder.adapter.listener.onLikeClick(position);
		}
	}

}
