/*
 * Updates one ReserveUserHolder row's countdown text. Each tick writes hours:minutes:seconds,
 * dropping days, and finishing sets the text to 00:00:00 while the status layout stays shown.
 * onStart does nothing.
 */
package com.velvafen.adapter;

import com.velvafen.util.CountdownListener;

class ReserveUserCountdownListener implements CountdownListener {

	final ReserveUserAdapter adapter;
	private ReserveUserHolder holder;
	
	ReserveUserCountdownListener(ReserveUserAdapter adapter, ReserveUserHolder holder) {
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
		holder.countdownView.setText("00:00:00");
	}

}
