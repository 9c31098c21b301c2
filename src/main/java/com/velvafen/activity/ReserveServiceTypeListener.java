/*
 * Sets the reservation time slot from an ItemListDialog pick. The item text is shown in timeText
 * and also parsed as a Duration constant to get timeSlot in minutes.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.ItemClickListener;
import com.velvafen.dialog.ItemListDialog;
import com.velvafen.codes.Duration;

class ReserveServiceTypeListener implements ItemClickListener {
	final ActivityBusinessReserve activity;

	ReserveServiceTypeListener(ActivityBusinessReserve activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Dialog dialog, int which) {
		dialog.dismiss();
		ItemListDialog itemlistDialog = (ItemListDialog) dialog;
		String[] items = itemlistDialog.getItems();
		activity.timeText.setText(items[which]);
		// valueOf throws IllegalArgumentException unless the item text exactly matches a Duration
		// constant name.
		activity.timeSlot = Duration.valueOf(items[which]).getMinutes();
	}
}
