/*
 * Saves the header's time text and the switch state into the friend's clock string whenever the
 * user flips the switch, and shows or hides the row's clock icon to match. The string is built as
 * name-time-time2-flag, which is the same layout ClockClickListener and the adapter read back by
 * splitting on "-".
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.activity.ActivityHome;
import com.velvafen.activity.ActivityMessage;
import com.velvafen.model.Friend;
import com.velvafen.util.DateUtils;
import com.velvafen.util.FaceTextUtil;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;
import com.velvafen.views.ToastUtils;

class ConversationClockSwitchListener implements SwitchCheckedListener {
	final ClockClickListener parent;
	private final Friend friend;
	private final MessageViewHolder holder;
	ConversationClockSwitchListener(ClockClickListener parent,Friend friend,MessageViewHolder holder){
		this.parent = parent;
		this.friend=friend;
		this.holder=holder;
	}
	
	@Override
	public void onCheckedChanged(DSwitchButton button, boolean isChecked) {
		// False while ClockClickListener is loading values into the header; in that case every
		// change is dropped.
		if (parent.adapter.clockChecking) {
			// An invalid time, or a past one for switching on, only shows a toast; the friend and
			// icon stay unchanged.
			if (DateUtils.extractTime(ActivityMessage.searchInput.getText().toString()) == null) {
				ToastUtils.makeText(parent.adapter.context, "无效格式,请输入正确的格式(PM|AM)", 1000).show();
			} else if (isChecked && DateUtils.isPastTime(ActivityMessage.searchInput.getText().toString())) {
				ToastUtils.makeText(parent.adapter.context, "闹钟时间必须大于当前时间", 1000).show();
			} else {
				String time = ActivityMessage.searchInput.getText().toString();
				String time2;
				// Field 2 keeps the time from the earlier clock string. A friend with no clock yet
				// uses the newly entered time for both fields.
				if (friend.getClock() != null) {
					time2 = friend.getClock().split("-")[2];
				} else {
					time2 = time;
				}
				// Flag 0 means on and 1 means off. For example, an existing "X-08:00 PM-08:00
				// PM-1" with "09:00 PM" entered and the switch turned on becomes "X-09:00 PM-08:00
				// PM-0".
				if (isChecked) {
					friend.setClock(FaceTextUtil.toUserName(friend.getUserName()) + "-" + time + "-" + time2 + "-" + 0);
					holder.clockIcon.setVisibility(View.VISIBLE);
				} else {
					friend.setClock(FaceTextUtil.toUserName(friend.getUserName()) + "-" + time + "-" + time2 + "-" + 1);
					holder.clockIcon.setVisibility(View.GONE);
				}
				// Runs only on the save branch, so the toast cases never reach it. myUid
				// identifies the current account.
				ActivityHome.updateFriendClock(friend,parent.adapter.myUid);
				
			}
		}
	}
	
}
