/*
 * Drives one ReserveSimHolder row's countdown. Each tick writes hours:minutes:seconds into the
 * countdown text, leaving out days. On finish, it hides the counting layout and shows the expired
 * one. onStart does nothing.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.util.CountdownListener;

class ReserveSimCountdownListener implements CountdownListener {

	final ReserveSimAdapter adapter;
	private ReserveSimHolder holder;
	
	ReserveSimCountdownListener(ReserveSimAdapter adapter, ReserveSimHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onTick(String days, String hours, String minutes, String seconds) {
		holder.countdownView.setText(new StringBuilder(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).toString());
	}

	@Override
	public void onFinish() {
		holder.countingLayout.setVisibility(View.GONE);
		holder.expiredLayout.setVisibility(View.VISIBLE);
	}

}
