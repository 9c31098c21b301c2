package com.velvafen.activity;

import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;

class SettingSwitchListener implements SwitchCheckedListener {
	final ActivitySettingMessage owner;

	SettingSwitchListener(ActivitySettingMessage activitySettingMessage) {
		this.owner = activitySettingMessage;
	}

	@Override
	public void onCheckedChanged(DSwitchButton button, boolean isChecked) {
		// Each switch maps to one field as 1 on and 0 off. Unknown ids change nothing but still
		// save.
		switch (button.getId()) {
			case R.id.notify_on:
				if (isChecked) {
					owner.editedSettings.setMessageRemind(1);
				} else {
					owner.editedSettings.setMessageRemind(0);
				}
				break;
			case R.id.show_content:
				if (isChecked) {
					owner.editedSettings.setShowContent(1);
				} else {
					owner.editedSettings.setShowContent(0);
				}
				break;
			case R.id.vibrate:
				if (isChecked) {
					owner.editedSettings.setShake(1);
				} else {
					owner.editedSettings.setShake(0);
				}
				break;
			case R.id.voice:
				if (isChecked) {
					owner.editedSettings.setSound(1);
				} else {
					owner.editedSettings.setSound(0);
				}
				break;
			default:
				break;
		}
		// Every change is written to the database, and the chat service is handed this same
		// settings object.
		owner.db.update(owner.editedSettings, owner.whereClause);
		ActivityHome.chatService.messageSettings = owner.editedSettings;
	}

}
