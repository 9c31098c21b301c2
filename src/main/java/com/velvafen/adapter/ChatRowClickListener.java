/*
 * Each clickable view in a chat row gets its own listener, built with a kind constant, a string (a
 * user id or a picture path) and the row position. onClick acts on the kind: it opens a screen
 * through the adapter's activity, toggles the adapter's voice player, or marks the row for
 * resending.
 */
package com.velvafen.adapter;

import android.content.Intent;
import android.view.View;

import com.velvafen.activity.ActivityShowImgs;
import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.model.XmppMessageNew;

/**
 * Clicks in a ChatMessageAdapter row: the avatar opens the profile, a picture the viewer, a voice
 * bubble plays or stops, the resend button queues the row again.
 */
class ChatRowClickListener implements View.OnClickListener {
	/**
	 * A kind other than these four makes onClick do nothing, since the switch has no default.
	 */
	static final int AVATAR = 0, IMAGE = 1, VOICE = 2, RESEND = 3;

	final ChatMessageAdapter adapter;
	private final int kind;
	private final String value;
	/**
	 * This is an index into adapter.messages that is read when the click happens, not when the row
	 * is bound, so it must still be a valid index at that moment.
	 */
	private final int position;

	ChatRowClickListener(ChatMessageAdapter adapter, int kind, String value, int position) {
		this.adapter = adapter;
		this.kind = kind;
		this.value = value;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case AVATAR:
			Intent profile = new Intent(adapter.activity, ActivityUserInfo.class);
			profile.putExtra("intentkey_string_touid", value);
			adapter.activity.openActivityWithIntent(profile);
			break;
		case IMAGE:
			Intent image = new Intent(adapter.activity, ActivityShowImgs.class);
			image.putExtra("picpath", value);
			adapter.activity.openActivityWithIntent(image);
			break;
		case VOICE:
			adapter.audioPlayer.toggle(position);
			break;
		case RESEND:
			XmppMessageNew msg = adapter.messages.get(position);
			// Status 2 is saved through saveRow before the list refreshes, so the redrawn row
			// already shows the new status.
			msg.setMsgStatus(2);
			adapter.saveRow(msg);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
