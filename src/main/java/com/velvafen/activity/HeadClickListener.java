package com.velvafen.activity;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
    final ActivityLeaveMsgDetail activity;

    HeadClickListener(ActivityLeaveMsgDetail activityLeaveMsgDetail) {
        activity = activityLeaveMsgDetail;
    }

    @Override
    public void onClick(View v) {
        // The click and its view are forwarded to the activity's shared onFClick.
        activity.onFClick(v);
    }
}
