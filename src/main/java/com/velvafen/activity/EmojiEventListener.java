/*
 * Connects the emoji keyboard to ActivityLeaveMsgDetail's inputEdit field. A backspace deletes
 * through EmojiKeyboard.backspace, and a chosen emoji code is inserted through
 * EmojiKeyboard.input.
 */
package com.velvafen.activity;

import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

class EmojiEventListener implements EmojiKeyboard.EventListener {
    final ActivityLeaveMsgDetail activity;

    EmojiEventListener(ActivityLeaveMsgDetail activityLeaveMsgDetail) {
        activity = activityLeaveMsgDetail;
    }

    public void onBackspace() {
        EmojiKeyboard.backspace(activity.inputEdit);
    }

    public void onEmojiSelected(String emojiCode) {
        EmojiKeyboard.input(activity.inputEdit, emojiCode);
    }
}
