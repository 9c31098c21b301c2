/*
 * Hides a row's QR layout when it is tapped while visible; in any other state, nothing changes.
 */
package com.velvafen.adapter;

import android.view.View;

class ReserveUserCloseListener implements View.OnClickListener {

	final ReserveUserHolder holder;
	ReserveUserCloseListener(ReserveUserHolder holder) {
		this.holder =holder;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.qrLayout.getVisibility() == View.VISIBLE) {
			holder.qrLayout.setVisibility(View.GONE);
		}
	}

}
