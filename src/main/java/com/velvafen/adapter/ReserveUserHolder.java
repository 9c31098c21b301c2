/*
 * Binds one ReserveSim_User to a reservation row. bindView fills in the business, duration,
 * service and address text. It then either hides the status parts when the adapter hides actions
 * or restarts the row's countdown to the end time. In every case it hides the QR layout and resets
 * the long-click and close listeners. A long press can then show a QR code that a tap on it hides,
 * and the countdown timer lives in countdownView's tag between binds.
 */
package com.velvafen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.ui.adapter.ItemHolder;
import com.velvafen.codes.Duration;
import com.velvafen.model.ReserveSim_User;
import com.velvafen.util.CountdownTimer;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

class ReserveUserHolder implements ItemHolder<ReserveSim_User> {

	final ReserveUserAdapter adapter;
	
	ReserveUserHolder(ReserveUserAdapter adapter) {
		this.adapter = adapter;
	}
	
	@ViewInject(id=R.id.item_reserved_businessNameTextView) private TextView businessNameView;
	@ViewInject(id=R.id.item_reserved_serviceHourTextView) private TextView timeView;
	@ViewInject(id=R.id.item_reserved_layoutStatus) LinearLayout statusLayout;
	@ViewInject(id=R.id.item_reserved_countdownTextView) TextView countdownView;
	@ViewInject(id=R.id.item_reserved_serviceNameTextView) private TextView serviceNameView;
	@ViewInject(id=R.id.item_reserved_addressTextView) private TextView addressView;
	@ViewInject(id=R.id.layoutQR) LinearLayout qrLayout;
	@ViewInject(id=R.id.qrImageView) ImageView qrImageView;
	@ViewInject(id=R.id.item_reserved_statusTextView) private TextView actionsLayout;
	
	@Override
	public void bindView(int position, View convertView, final ReserveSim_User item) {
		businessNameView.setText(item.getBusinessName());
		// getTime() is a count of minutes, formatted through Duration.
		timeView.setText(Duration.fromMinutes(item.getTime()).toString());
		serviceNameView.setText(item.getServiceName());
		addressView.setText(item.getBusinessAddress());
		
		if(adapter.hideActions) {
			actionsLayout.setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
		} else {
			actionsLayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.VISIBLE);
			// A timer from an earlier bind is stopped so that only the current item writes to this
			// row.
			CountdownTimer offTimer = (CountdownTimer) countdownView.getTag();
		    if (offTimer != null) {
		        offTimer.stop();
		    }
		    
		    // the reservation runs getTime() minutes from its creation
		    long end = item.getCreateDate() + item.getTime() * 60 * 1000;
		    if(end > System.currentTimeMillis()) {
		    	offTimer = new CountdownTimer(System.currentTimeMillis(), end, new ReserveUserCountdownListener(adapter, this));
			    offTimer.start();
			    countdownView.setTag(offTimer);
		    } else {
		    	countdownView.setText("00:00:00");
		    }
		}
		
		// Every bind starts with the QR hidden, so a QR opened for an earlier item does not stay
		// on the row.
		qrLayout.setVisibility(View.GONE);
		
		convertView.setOnLongClickListener(new ReserveUserLongClickListener(this, item));
		qrLayout.setOnClickListener(new ReserveUserCloseListener(this));
	}

	@Override
	public void initView(View convertView) {
		FinalActivity.initInjectedView(this, convertView);
	}

}
