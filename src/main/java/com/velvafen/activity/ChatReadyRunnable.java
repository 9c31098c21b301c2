package com.velvafen.activity;

import android.view.View;

/**
 * Shows the chat's emoji keyboard and sets emojiShown so the activity knows it is open.
 */
class ChatReadyRunnable implements Runnable {

  final ActivityChatNew chatActivity;
  
  ChatReadyRunnable(ActivityChatNew chatActivity) {
    this.chatActivity = chatActivity;
  }
  
  @Override
  public void run()
  {
    chatActivity.emojiKeyboard.setVisibility(View.VISIBLE);
    chatActivity.emojiShown = true;
  }
}
