/*
 * Drives the personal-information screen's follow, unfollow and blacklist menu. Picking an item
 * builds a confirm dialog whose title names the action and the user, and blacklistRequested
 * records whether it was the blacklist item. Confirming OK then goes through
 * ActivityHome.xxService, either adding a blacklist entry or updating attention; cancelling clears
 * the flag.
 */
package com.velvafen.activity;

import android.widget.Toast;

import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;

class PersonalInfoActionListener implements DialogActionListener {
	final ActivityPersonalInformation owner;

	PersonalInfoActionListener(ActivityPersonalInformation activityPersonalInformation) {
		this.owner = activityPersonalInformation;
	}

	@Override
	public void onIndexSelected(int index) {
		owner.menuDialog = new ConfirmDialog(owner.context, 2131493042);
		// An index outside 0 to 2 shows the dialog with no title set.
		switch (index) {
			case 0:
				// onConfirmed reads this flag to choose between the blacklist and attention calls.
				owner.blacklistRequested = false;
				owner.menuDialog.setTitle("是否关注" + owner.user.getNickName() + "("
						+ owner.user.getUserName() + ")");
				break;
			case 1:
				owner.blacklistRequested = false;
				owner.menuDialog.setTitle("是否不再关注" + owner.user.getNickName() + "("
						+ owner.user.getUserName() + ")");
				break;
			case 2:
				owner.blacklistRequested = true;
				owner.menuDialog.setTitle("拉黑后将不会收到对方发送来的消息，可在这“设置 -> 黑名单”种解除.是否确定?");
		}
		owner.menuDialog.setListener(owner.optionListener);
		owner.menuDialog.show();
	}

	@Override
	public void onConfirmed(boolean isOk) {
		if (isOk) {
			// With no service present, confirming does nothing and the flag is left as it was.
			if (ActivityHome.xxService != null) {
				if (owner.blacklistRequested) {
					// Cleared before the call so the next confirmation defaults to the attention
					// path.
					owner.blacklistRequested = false;
					ActivityHome.xxService.updateBlacklist(owner.context, true, owner.buildBlacklist());
				} else {
					try {
						ActivityHome.xxService.updateAttention(owner.buildFriend(false, 3),owner.showActions);
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception from the attention update is logged and reported with an
						// "operation failed" toast.
						Toast.makeText(owner.context, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			owner.blacklistRequested = false;
		}
	}
}
