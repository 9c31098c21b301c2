/*
 * Forwards a tap on a leave-message row, with its position, to the adapter's item listener, and
 * does nothing if none is set.
 */
package com.velvafen.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	ItemClickListener(LeaveMsgViewHolder holder,
			int position) {
		this.holder = holder;
		this.position = position;
	}

	final LeaveMsgViewHolder holder;
	private final int position;

	@Override
	public void onClick(View v) {
		if (holder.adapter.itemClickListener != null) {
			holder.adapter.itemClickListener.onItemClick(position);
		}

	}

}
