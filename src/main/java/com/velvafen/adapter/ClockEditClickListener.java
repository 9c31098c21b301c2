/*
 * Handles a conversation's edit button. It closes open swipe rows, shows the clock header, fills
 * the time field and switch from the friend's stored clock, then attaches a ClockSwitchListener
 * for this friend and row.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.Friend;

class ClockEditClickListener implements View.OnClickListener {
	ClockEditClickListener(MessageListAdapter adapter, Friend friend,
			ViewHolder holder) {
		this.adapter = adapter;
		this.friend = friend;
		this.holder = holder;
	}

	final MessageListAdapter adapter;
	private final Friend friend;
	private final ViewHolder holder;

	@Override
	public void onClick(View v) {
		adapter.closeAllItems();

		// The old listener is removed first, so setting the switch state below does not fire it.
		adapter.activity.switchButton.setOnCheckedChangeListener(null);

		adapter.activity.headerLayout.setVisibility(View.VISIBLE);

		final String clock = friend.getClock();

		if (clock != null) {
			// The clock is dash-separated and field 1 holds the time text.
			adapter.activity.searchInput.setText(clock.split("-")[1]);

			// A fourth field of 0 starts the switch checked.
			if (Integer.parseInt(clock.split("-")[3]) == 0) {
				adapter.activity.switchButton.setChecked(true);
			} else {
				adapter.activity.switchButton.setChecked(false);
			}
		} else {
			adapter.activity.switchButton.setChecked(false);
			adapter.activity.searchInput.setText("");
		}

		adapter.activity.switchButton
				.setOnCheckedChangeListener(new ClockSwitchListener(this,
						clock, friend, holder));
	}
}
