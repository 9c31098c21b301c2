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
     * Ends a short recording: an error from stopping is ignored and the recorder is still reset and
     * released, then the button is re-enabled and the layout hidden.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            this.manager.recorder.stop();
        } catch (Exception e) 
        {
        }
        this.manager.recorder.reset();
        this.manager.recorder.release();
        this.manager.recorder = null;
        this.manager.outputFile = null;
        this.manager.button.setEnabled(true);
        this.manager.layout.setVisibility(View.GONE);
    }
}
