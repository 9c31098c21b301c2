/*
 * Handles changes to the clock popup's switch and saves the friend's clock through
 * ActivityHome.updateFriendClock with the adapter's user id. Input that is rejected returns before
 * anything is saved.
 */
package com.velvafen.adapter;

import com.velvafen.activity.ActivityHome;
import com.velvafen.model.Friend;
import com.velvafen.util.DateUtils;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;
import com.velvafen.views.ToastUtils;

/**
 * The new chat screen's clock popup: on stores "name-time-time-0" from the popup's time, off sets
 * the stored clock's flag to 1.
 */
class ChatClockListener implements SwitchCheckedListener {
	final ChatMessageAdapter adapter;

	ChatClockListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(DSwitchButton button, boolean on) {
		Friend friend = adapter.friend;
		String old = friend.getClock();
		if (on) {
			String text = adapter.activity.popupEdit.getText().toString();
			String time = DateUtils.extractTime(text);
			// If no time is found, or the time is already past, a toast is shown and nothing is
			// saved.
			if (time == null) {
				ToastUtils.makeText(adapter.activity, "无效格式,请输入正确的格式(PM|AM)", 1000).show();
				return;
			} else if (DateUtils.isPastTime(time)) {
				ToastUtils.makeText(adapter.activity, "闹钟时间必须大于当前时间", 1000).show();
				return;
			}
			// The same time fills both middle fields. For name n and time t the clock is
			// "n-t-t-0".
			friend.setClock(friend.getUserName() + "-" + time + "-" + time + "-0");
		} else {
			// A missing clock, or one with fewer than four parts, has nothing to switch off.
			// "n-t-t-0" becomes "n-t-t-1".
			if (old == null || old.split("-").length < 4)
				return;
			String[] f = old.split("-");
			friend.setClock(f[0] + "-" + f[1] + "-" + f[2] + "-1");
		}
		ActivityHome.updateFriendClock(friend, adapter.myUid);
	}
}
