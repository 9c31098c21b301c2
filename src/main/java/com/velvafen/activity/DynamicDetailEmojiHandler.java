package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the detail screen's emoji keyboard whenever any message arrives, reaching the activity
 * through the owning receiver; the message's contents are ignored.
 */
class DynamicDetailEmojiHandler extends Handler {
  final DynamicDetailKeyboardHideReceiver owner;
  
  DynamicDetailEmojiHandler(DynamicDetailKeyboardHideReceiver owner) {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    owner.activity.emojiKeyboard.setVisibility(View.VISIBLE);
  }
}
