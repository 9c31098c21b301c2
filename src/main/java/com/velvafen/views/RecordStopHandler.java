package com.velvafen.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecordStopHandler extends Handler{

    final AudioRecordManager manager;

    RecordStopHandler(AudioRecordManager audioRecordManager) {
        this.manager = audioRecordManager;
    }

    /**
     * Ends a short recording: errors from stopping are ignored, the button is re-enabled and the
     * layout hidden (8 is View.GONE).
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            this.manager.recorder.stop();
            this.manager.recorder.reset();
            this.manager.recorder.release();
        } catch (Exception e) 
        {
        }
        this.manager.recorder = null;
        this.manager.outputFile = null;
        this.manager.button.setEnabled(true);
        this.manager.layout.setVisibility(View.GONE);
    }
}
