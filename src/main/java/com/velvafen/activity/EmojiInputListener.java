/*
 * Routes emoji keyboard events into the message content field: backspace deletes through
 * EmojiKeyboard.backspace, and a chosen emoji, given as unicode or a path, is inserted through
 * EmojiKeyboard.input.
 */
package com.velvafen.activity;

import com.example.dadaemoji_lib.emoji.EmojiKeyboard;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard.EventListener;

class EmojiInputListener implements EventListener {
	final ActivityPublishLeaveMsg owner;

	EmojiInputListener(ActivityPublishLeaveMsg activityPublishLeaveMsg) {
		this.owner = activityPublishLeaveMsg;
	}

	@Override
	public void onBackspace() {
		EmojiKeyboard.backspace(owner.contentEdit);
	}

	@Override
	public void onEmojiSelected(String unicodeOrPath) {
		EmojiKeyboard.input(owner.contentEdit, unicodeOrPath);
	}
}
