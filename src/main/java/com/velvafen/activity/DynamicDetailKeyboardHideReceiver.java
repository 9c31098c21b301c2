/*
 * Relays the soft keyboard's hide result for the dynamic detail screen as a delayed message.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class DynamicDetailKeyboardHideReceiver extends ResultReceiver
{

    final ActivityDynamicDetail activity;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        // Waits 300 ms after the keyboard reports, then sends message 0 to a
        // DynamicDetailEmojiHandler built from this receiver.
        super.onReceiveResult(resultCode, resultData);
        (new DynamicDetailEmojiHandler(this)).sendEmptyMessageDelayed(0, 300L);
    }

    DynamicDetailKeyboardHideReceiver(ActivityDynamicDetail detail, Handler handler)
    {
        super(handler);
        activity = detail;
    }
}
