/*
 * Drives the user-info screen's follow, unfollow and blacklist menu. Picking an item builds a
 * confirm dialog whose title names the action and the user, and blacklisting records whether it
 * was the blacklist item. Confirming OK then goes through ActivityHome.xxService, either adding a
 * blacklist entry or updating attention; cancelling clears the flag.
 */
package com.velvafen.activity;

import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;

import android.widget.Toast;

/**
 * 提示信息菜单的 点击事件处理
 */
class UserInfoActionListener implements DialogActionListener {
	final ActivityUserInfo owner;

	UserInfoActionListener(ActivityUserInfo activityUserInfo) {
		this.owner = activityUserInfo;
	}

	@Override
	public void onIndexSelected(int index) {
		owner.optionDialog = new ConfirmDialog(owner.context, 2131493042);
		// An index outside 0 to 2 shows the dialog with no title set.
		switch (index) {
			case 0:
				// onConfirmed reads this flag to choose between the blacklist and attention calls.
				owner.blacklisting = false;
				owner.optionDialog.setTitle("是否关注" + owner.user.getNickName() + "("
						+ owner.user.getUserName() + ")");
				break;
			case 1:
				owner.blacklisting = false;
				owner.optionDialog.setTitle("是否不再关注" + owner.user.getNickName() + "("
						+ owner.user.getUserName() + ")");
				break;
			case 2:
				owner.blacklisting = true;
				owner.optionDialog.setTitle("拉黑后将不会收到对方发送来的消息，可在这“设置 - 黑名单”种解除。是否确定？");
		}
		owner.optionDialog.setListener(owner.dialogListener);
		owner.optionDialog.show();
	}

	@Override
	public void onConfirmed(boolean isOk) {
		if (isOk) {
			// With no service present, confirming does nothing and the flag is left as it was.
			if (ActivityHome.xxService != null) {
				if (owner.blacklisting) {
					// Cleared before the call so the next confirmation defaults to the attention
					// path.
					owner.blacklisting = false;
					ActivityHome.xxService.updateBlacklist(owner.context, true, owner.createBlacklistEntry());
				} else {
					try {
						ActivityHome.xxService.updateAttention(owner.createFriend(false, 3),owner.headerVisible);
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception from the attention update is logged and reported with an
						// "operation failed" toast.
						Toast.makeText(owner.context, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			owner.blacklisting = false;
		}
	}
}
