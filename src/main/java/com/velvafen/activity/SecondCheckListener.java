/*
 * Mirror of the male checkbox listener: checking the female box sets sex to 0 and clears the male
 * box, unchecking it checks male and sets sex to 1.
 */
package com.velvafen.activity;

import android.widget.CompoundButton;

class SecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityRegTwo owner;

	SecondCheckListener(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.sex = 0;
			owner.maleCheck.setChecked(false);
		} else {
			owner.sex = 1;
			owner.maleCheck.setChecked(true);
		}
	}
}
