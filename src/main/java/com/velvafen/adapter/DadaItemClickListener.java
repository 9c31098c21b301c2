/*
 * Forwards a tap on an item's layout to onDynamicItemClick with the tapped view and the position
 * fixed at bind time; does nothing while the adapter has no listener.
 */
package com.velvafen.adapter;

import android.view.View;

class DadaItemClickListener implements View.OnClickListener {
	
	final DadaItemHolder holder;
	private final int position;
	
	DadaItemClickListener(DadaItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			holder.adapter.listener.onDynamicItemClick(v, position);
		}
	}

}
