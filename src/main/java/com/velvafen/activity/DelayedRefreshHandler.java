package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DelayedRefreshHandler extends Handler {
    final ActivityLeaveMsgDetail$3 owner;

    DelayedRefreshHandler(ActivityLeaveMsgDetail$3 activityLeaveMsgDetail$3) {
        owner = activityLeaveMsgDetail$3;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.detail.emojiKeyboard.setVisibility(View.VISIBLE);
    }
}
