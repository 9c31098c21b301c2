/*
 * Opens ActivityScanner from the ActivityReserves4B screen for a result, with request code 2594
 * and the screen's transition animation.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.view.View;

class ScannerClickListener implements View.OnClickListener {
	final ActivityReserves4B owner;

	ScannerClickListener(ActivityReserves4B activityReserves4B) {
		this.owner = activityReserves4B;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ActivityScanner.class);
		owner.startActivityForResultWithAnim(intent, 2594);
	}
}
