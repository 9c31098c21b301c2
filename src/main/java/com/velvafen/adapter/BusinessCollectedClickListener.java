/*
 * Forwards a tap on a collected business row's delete image to the adapter's ViewPositionListener,
 * passing the row view and position captured at bind time rather than the tapped view.
 */
package com.velvafen.adapter;

import android.view.View;

class BusinessCollectedClickListener implements View.OnClickListener {

	final BusinessCollectedHolder holder;
	private final View view;
	private final int position;
	
	BusinessCollectedClickListener(BusinessCollectedHolder holder, View view, int position) {
		this.holder = holder;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			holder.adapter.listener.onItemViewClick(view, position);
		}
	}

}
