/*
 * Forwards a long press on an item's layout to onItemLongClick with the pressed view and the bound
 * position.
 */
package com.velvafen.adapter;

import android.view.View;

class DadaItemLongClickListener implements View.OnLongClickListener {
	
	final DadaItemHolder holder;
	private final int position;
	
	DadaItemLongClickListener(DadaItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(holder.adapter.listener != null) {
			holder.adapter.listener.onItemLongClick(v, position);
		}
		// Returns true even when no listener is set, so the long press is always consumed.
		return true;
	}

}
