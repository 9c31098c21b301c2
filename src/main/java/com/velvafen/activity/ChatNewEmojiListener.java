/*
 * Connects the emoji keyboard to the newer chat screen's input field. Backspace and picked keys go
 * to the library helpers that edit activity.inputEdit.
 */
package com.velvafen.activity;

import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

class ChatNewEmojiListener implements EmojiKeyboard.EventListener{

	final ActivityChatNew activity;
	
	ChatNewEmojiListener(ActivityChatNew activity){
		this.activity=activity;
	}
	
	@Override
	public void onBackspace() {
		EmojiKeyboard.backspace(activity.inputEdit);
	}
	
	@Override
	public void onEmojiSelected(String key) {
		EmojiKeyboard.input(activity.inputEdit, key);
	}

}
