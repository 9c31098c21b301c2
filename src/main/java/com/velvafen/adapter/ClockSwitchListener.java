package com.velvafen.adapter;

import android.view.View;

import com.velvafen.activity.ActivityHome;
import com.velvafen.model.Friend;
import com.velvafen.util.DateUtils;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;
import com.velvafen.views.ToastUtils;

/**
 * Applies the header switch to one friend's clock and saves it through
 * ActivityHome.updateFriendClock.
 */
class ClockSwitchListener implements SwitchCheckedListener {

	private final String clock;
	private final Friend friend;
	final ClockEditClickListener outerListener;
	private final ViewHolder holder;

	ClockSwitchListener(ClockEditClickListener outerListener, String clock,
			Friend friend, ViewHolder holder) {
		this.outerListener = outerListener;
		this.clock = clock;
		this.friend = friend;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(DSwitchButton b, boolean on) {
		// Switching off keeps the clock with its fourth field 1, which AlarmReceiver skips, and
		// hides the row icon.
		if (!on) {
			// The friend's clock as it is now, which a switch on since the edit may have set.
			String current = friend.getClock();
			if (current != null) {
				friend.setClock(current.split("-")[0] + "-" + current.split("-")[1]
						+ "-" + current.split("-")[2] + "-1");
			}

			holder.clockIcon.setVisibility(View.GONE);

		} else {
			String value = DateUtils
					.extractTime(outerListener.adapter.activity.searchInput
							.getText().toString());

			// Unparseable or past input returns before the save, so the stored clock is unchanged.
			if (value == null) {
				ToastUtils
						.makeText(outerListener.adapter.activity,
								"无效格式,请输入正确的格式(PM|AM)", 1000)
						.show();
				return;
			} else if (DateUtils
					.isPastTime(outerListener.adapter.activity.searchInput
							.getText().toString())) {
				ToastUtils.makeText(outerListener.adapter.activity,
						"闹钟时间必须大于当前时间", 1000).show();
				return;
			} else {
				// Fields 0 and 2 of the old clock are kept, field 1 becomes the typed text, and
				// field 3 becomes 0 (on). With no old clock, an input "7:30 PM" for user bob gives
				// "bob-7:30 PM-7:30 PM-0".
				if (clock != null) {
					friend.setClock(clock.split("-")[0]
							+ "-"
							+ outerListener.adapter.activity.searchInput
									.getText().toString() + "-"
							+ clock.split("-")[2] + "-" + 0);
				} else {
					friend.setClock(friend.getUserName()
							+ "-"
							+ outerListener.adapter.activity.searchInput
									.getText().toString()
							+ "-"
							+ outerListener.adapter.activity.searchInput
									.getText().toString() + "-" + 0);
				}
				holder.clockIcon.setVisibility(View.VISIBLE);
			}
		}

		// Reached both after switching off and after a valid on.
		ActivityHome.updateFriendClock(friend, outerListener.adapter.userId);
	}

}
