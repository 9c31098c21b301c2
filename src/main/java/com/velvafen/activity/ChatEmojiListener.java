/*
 * Connects the emoji keyboard to the chat message box. Backspace and picked keys go to the
 * library's static helpers, which edit activity.messageInput.
 */
package com.velvafen.activity;

import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

class ChatEmojiListener implements EmojiKeyboard.EventListener {

	final ActivityChat activity;

	ChatEmojiListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBackspace() {
		EmojiKeyboard.backspace(activity.messageInput);
	}

	@Override
	public void onEmojiSelected(String key) {
		EmojiKeyboard.input(activity.messageInput, key);
	}

}
