/*
 * Applies a message-setting switch change: the switch id picks which field of editedSettings is
 * set, 1 for on and 0 for off. After the switch, the whole settings object is written back to the
 * database and handed to the running service, so each toggle saves every field at once.
 */
package com.velvafen.activity;

import com.velvafen.R;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;

class SettingSwitchListener implements SwitchCheckedListener {
	final ActivitySettingMessage owner;

	SettingSwitchListener(ActivitySettingMessage activitySettingMessage) {
		this.owner = activitySettingMessage;
	}

	@Override
	public void onCheckedChanged(DSwitchButton button, boolean isChecked) {
		// For example, turning the sound switch off sets sound to 0 and leaves the other three
		// fields unchanged.
		switch (button.getId()) {
			case R.id.switch_messageremind:
				if (isChecked) {
					owner.editedSettings.setMessageRemind(1);
				} else {
					owner.editedSettings.setMessageRemind(0);
				}
				break;
			case R.id.switch_showcontent:
				if (isChecked) {
					owner.editedSettings.setShowContent(1);
				} else {
					owner.editedSettings.setShowContent(0);
				}
				break;
			case R.id.switch_shake:
				if (isChecked) {
					owner.editedSettings.setShake(1);
				} else {
					owner.editedSettings.setShake(0);
				}
				break;
			case R.id.switch_sound:
				if (isChecked) {
					owner.editedSettings.setSound(1);
				} else {
					owner.editedSettings.setSound(0);
				}
				break;
			// An unknown switch id changes no field, yet the current settings are still saved and
			// published below.
			default:
				break;
		}
		owner.db.updateWhere(owner.editedSettings, owner.whereClause);
		ActivityHome.xxService.messageSettings = owner.editedSettings;
	}

}
