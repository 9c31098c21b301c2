package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ChatMoveTouchListener implements OnTouchListener {

	final ActivityChat activity;

	ChatMoveTouchListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Only move events are consumed, so down and up still reach the view.
		return motionevent.getAction() == MotionEvent.ACTION_MOVE;
	}

}
