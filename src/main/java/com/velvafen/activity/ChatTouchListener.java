package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes move events, so the view's own touch handling never sees them; all other touch actions
 * are passed on.
 */
class ChatTouchListener implements View.OnTouchListener {

  final ActivityChatNew chatActivity;
  
  ChatTouchListener(ActivityChatNew chatActivity) {
    this.chatActivity = chatActivity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}
