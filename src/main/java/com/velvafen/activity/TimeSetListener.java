/*
 * Writes the picked time into the time field, zero-padding hour and minute to two digits and
 * filling them into a string resource format; 9:05 yields "09" and "05".
 */
package com.velvafen.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ActivityPublishDada owner;

	TimeSetListener(ActivityPublishDada activityPublishDada) {
		this.owner = activityPublishDada;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		owner.timeEdit.setText(String.format(owner.getString(2131427536), String.format("%02d", hourOfDay),
				String.format("%02d", minute)));
	}
}
