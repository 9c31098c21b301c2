package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Gets the result of the soft keyboard hide request. It runs on the handler given to the
 * constructor.
 */
class ActivityDynamicDetail$3 extends ResultReceiver
{

    final ActivityDynamicDetail activity;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        super.onReceiveResult(resultCode, resultData);
        (new DynamicDetailHandler(this)).sendEmptyMessageDelayed(0, 300L);
    }

    ActivityDynamicDetail$3(ActivityDynamicDetail detail, Handler handler)
    {
        super(handler);
        activity = detail;
    }
}
