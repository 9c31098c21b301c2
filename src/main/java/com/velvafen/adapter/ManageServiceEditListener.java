/*
 * On an edit tap, closes the row's swipe layout before calling onEdit with the bound position;
 * without a listener, the tap has no effect.
 */
package com.velvafen.adapter;

import android.view.View;

class ManageServiceEditListener implements View.OnClickListener {

	final ManageServiceHolder holder;
	private final int position;
	
	ManageServiceEditListener(ManageServiceHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			holder.swipeLayout.close(true);
			holder.adapter.listener.onEdit(position);
		}

	}

}
