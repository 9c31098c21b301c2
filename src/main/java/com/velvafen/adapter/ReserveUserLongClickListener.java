/*
 * On a long press, shows the QR layout and fills it with a QR bitmap of the item's business
 * service id, sized at 100 dp converted to pixels.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.ReserveSim_User;
import com.velvafen.util.LayoutUtils;
import com.google.zxing.QRUtil;
import com.google.zxing.WriterException;

class ReserveUserLongClickListener implements View.OnLongClickListener {

	final ReserveUserHolder holder;
	private final ReserveSim_User user;
	
	ReserveUserLongClickListener(ReserveUserHolder holder, ReserveSim_User user) {
		this.holder = holder;
		this.user = user;
	}
	
	@Override
	public boolean onLongClick(View v) {
		boolean consumed = false;
		// Acts only when actions are shown and the QR is not already open; otherwise it returns
		// false and leaves the press unconsumed.
		if(!holder.adapter.hideActions && holder.qrLayout.getVisibility() != View.VISIBLE) { 
			holder.qrLayout.setVisibility(View.VISIBLE);
			try {
				holder.qrImageView.setImageBitmap(QRUtil.createQR(user.getBussinessServiceId(), LayoutUtils.dpToPx(holder.adapter.getContext(), 100.0F)));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			consumed = true;
		}
		return consumed;
	}

}
