/*
 * Records microphone audio to a file with MediaRecorder and animates a volume icon while
 * recording. startRecording configures and starts the recorder, stamps the start time and begins a
 * polling loop: updateVolumeIcon picks an icon from the current amplitude and re-posts
 * AmplitudeUpdater every 200 ms for as long as the recorder is non-null. stopRecording tears the
 * recorder down and returns the elapsed milliseconds. A recording under one second is instead
 * handed to RecordStopHandler, which releases it 500 ms later, and stopRecording returns 0.
 * recorder, outputFile, button and layout are package-private state that RecordStopHandler resets.
 */
package com.velvafen.views;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvafen.R;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {
    private final String tag = "RecordManager";

    MediaRecorder recorder;
    File outputFile;

    private Handler stopHandler = new RecordStopHandler(this);

    private long startTime;
    private long stopTime;

    private ImageView volumeIcon;

    private final Handler amplitudeHandler = new Handler();
    private Runnable amplitudeRunnable = new AmplitudeUpdater(this);

    /**
     * Readings are divided by 600 before the decibel step, so a peak under 1200 counts as silence
     * and falls into bucket 0.
     */
    private int maxAmplitude = 600;
    private int refreshInterval = 200;

    Button button;
    LinearLayout layout;

    public AudioRecordManager(ImageView imageViewVolume, Button btnAudio,
            LinearLayout linear_kiss) {

        this.volumeIcon = imageViewVolume;
        this.button = btnAudio;
        this.layout = linear_kiss;
    }

    final void updateVolumeIcon() {
        if (this.recorder != null && this.volumeIcon != null) {
            // getMaxAmplitude gives the peak since its previous call. For example, 6000 / 600 =
            // 10, 20·log10(10) = 20, and 20 / 4 = 5, which selects volume_mic_db_5; 1800 gives 3,
            // then 9, then bucket 2.
            int i = this.recorder.getMaxAmplitude() / this.maxAmplitude;
            int j = (i > 1) ? (int) (20.0 * Math.log10(i)) : 0;
            switch (j / 4) {
            case 1: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_1);
                break;
            }
            case 2: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_2);
                break;
            }
            case 0: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_1);
                break;
            }
            case 3: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_3);
                break;
            }
            case 4: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_4);
                break;
            }
            case 5: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_5);
                break;
            }
            default: {
                this.volumeIcon.setImageResource(R.drawable.volume_mic_db_1);
            }
            }
            // The re-post sits inside the null check, so the loop ends on the first tick after the
            // recorder is set to null.
            this.amplitudeHandler.postDelayed(this.amplitudeRunnable,
                    this.refreshInterval);
        }
    }

    /**
     * @return 返回时长
     */
    public long stopRecording() {
        // Stays 0 when there is no recorder or when the recording is shorter than one second.
        long recordTime = 0;
        this.stopTime = System.currentTimeMillis();
        if (this.recorder != null) {
            if (this.stopTime - this.startTime < 1000) {
                // A recording under 1000 ms is not stopped here. Message 1 reaches
                // RecordStopHandler 500 ms later, which stops and releases the recorder,
                // re-enables the button and hides the layout. Until then recorder stays non-null,
                // so the icon loop keeps running.
                this.stopHandler.sendEmptyMessageDelayed(1, 500);
            } else {
                // Stop, reset, release is MediaRecorder's teardown order. Nulling both fields
                // afterwards ends the icon loop and makes the next startRecording build a fresh
                // recorder and file.
                this.recorder.stop();
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
                this.outputFile = null;
                recordTime = this.stopTime - this.startTime;
            }
        }
        return recordTime;
    }

    /**
     * Reuses any recorder or outputFile still held, so path is ignored while an earlier file
     * reference remains set.
     */
    public void startRecording(String path) {
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        }
        if (this.outputFile == null) {
            this.outputFile = new File(path);
        }
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            this.recorder
                    .setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            this.recorder.setOutputFile(this.outputFile.getAbsolutePath());
            this.recorder.setOnErrorListener(new RecordErrorListener(this));
            // 10 * 60 * 1000 ms caps a recording at ten minutes.
            this.recorder.setMaxDuration(10 * 60 * 1000);
            this.recorder.prepare();
            this.recorder.start();
            // The start time is taken only after start succeeds, so stopRecording measures from
            // the real start.
            this.startTime = System.currentTimeMillis();
            updateVolumeIcon();
            Log.i("ACTION_START", "startTime" + this.startTime);
            return;
        } catch (IllegalStateException e) {
            Log.i(this.tag, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            this.recorder.release();
            this.recorder = null;
            this.outputFile = null;
            return;
        } catch (IOException e) {
            Log.i(this.tag, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            this.recorder.release();
            this.recorder = null;
            this.outputFile = null;
        }
    }
}
