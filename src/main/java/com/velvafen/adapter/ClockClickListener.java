/*
 * Runs when a conversation row's clock button is tapped. It loads that friend's stored clock into
 * the shared header of ActivityMessage, then attaches a ConversationClockSwitchListener that saves
 * later edits. While the switch and text are being set, adapter.clockChecking stays false, so the
 * listener attached on an earlier tap ignores these programmatic changes.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.activity.ActivityMessage;
import com.velvafen.model.Friend;

class ClockClickListener implements View.OnClickListener {
	private final Friend friend;
	final ConversationCursorAdapter adapter;
	private final MessageViewHolder holder;

	ClockClickListener(ConversationCursorAdapter adapter, Friend friend, MessageViewHolder holder) {
		this.adapter = adapter;
		this.friend = friend;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.closeAllItems();
		ActivityMessage.headerLayout.setVisibility(View.VISIBLE);
		// With a null clock, the split throws and the input is cleared below.
		try {
			ActivityMessage.searchInput.setText(friend.getClock().split("-")[1]);
		} catch (Exception e) {
			System.out.println("空");
		}
		// Switched off before setChecked so that the switch listener left from a previous row does
		// not save this friend's values under the wrong row.
		adapter.clockChecking = false;
		if (friend.getClock() != null) {
			System.out.println(friend.toString());
			// The clock string has dash-separated fields, and field 3 is the on/off flag. For
			// example, "X-07:30 AM-07:30 AM-0" checks the switch and a final "1" unchecks it.
			if (Integer.parseInt(friend.getClock().split("-")[3]) == 0) {
				ActivityMessage.switchButton.setChecked(true);
			} else {
				ActivityMessage.switchButton.setChecked(false);
			}
			ActivityMessage.searchInput.setText(friend.getClock().split("-")[1]);
		} else {
			// 清除闹钟
			ActivityMessage.switchButton.setChecked(false);
			ActivityMessage.searchInput.setText("");
		}
		// Set back to true only after the switch and text match this friend, so that later user
		// flips are saved.
		adapter.clockChecking = true;
		ActivityMessage.switchButton.setOnCheckedChangeListener(new ConversationClockSwitchListener(this,friend,holder));
	}

}
