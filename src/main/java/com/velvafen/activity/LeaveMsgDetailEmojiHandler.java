/*
 * Shows the leave-message detail screen's emoji keyboard when any message arrives.
 * LeaveMsgDetailKeyboardHideReceiver sends it 300 ms after the keyboard is hidden.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LeaveMsgDetailEmojiHandler extends Handler {
    final LeaveMsgDetailKeyboardHideReceiver owner;

    LeaveMsgDetailEmojiHandler(LeaveMsgDetailKeyboardHideReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.detail.emojiKeyboard.setVisibility(View.VISIBLE);
    }
}
