package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;

class DadaAuthTouchListener implements View.OnTouchListener {
  final ActivityDadaAuth authActivity;
  
  DadaAuthTouchListener(ActivityDadaAuth authActivity) {
    this.authActivity = authActivity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // A touch while any row is open closes all rows and consumes the event.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (!authActivity.carAdapter.isAllClosed()))
    {
      authActivity.carAdapter.closeAllItems(true);
      return true;
    }
    return v.onTouchEvent(event);
  }
}
