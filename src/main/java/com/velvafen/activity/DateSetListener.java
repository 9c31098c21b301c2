/*
 * Copies the date picked in the dialog onto the second registration screen and refreshes its
 * birthday text; month arrives zero-based from the picker.
 */
package com.velvafen.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ActivityRegTwo owner;

	DateSetListener(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.year = year;
		owner.month = monthOfYear;
		owner.day = dayOfMonth;
		owner.updateBirthdayText();
	}
}
