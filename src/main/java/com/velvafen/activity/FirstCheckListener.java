/*
 * Keeps the two sex checkboxes exclusive: checking this box sets sex to 1 and clears the female
 * box, unchecking it checks female and sets sex to 0.
 */
package com.velvafen.activity;

import android.widget.CompoundButton;

class FirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityRegTwo owner;

	FirstCheckListener(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.sex = 1;
			owner.femaleCheck.setChecked(false);
		} else {
			owner.femaleCheck.setChecked(true);
			owner.sex = 0;
		}
	}
}
