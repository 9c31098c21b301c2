package com.velvafen.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;

import com.velvafen.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Voice recorder for the chat screen: RecordThread reads 8 kHz mono PCM from AudioRecord into the
 * ring buffer, EncodeThread writes it to FileUtils.cacheDir + name + ".mp3", and VolumeIconHandler
 * shows the level on volumeView.
 */
public class Mp3Recorder {

	static final String TAG = "Mp3Recorder";
	static final int SAMPLE_RATE = 8000;
	private static final int FRAME_COUNT = 160;

	volatile boolean isRecording = false;
	AudioRecord audioRecord;
	byte[] buffer;
	int bufferSize;
	RingBuffer ringBuffer;
	Handler volumeHandler;
	EncodeThread encodeThread;
	OutputStream outputStream;
	ImageView volumeView;
	private Thread recordThread;

	public Mp3Recorder(ImageView volumeView) {
		this.volumeView = volumeView;
		volumeHandler = new VolumeIconHandler(this);
	}

	public void startRecording(String baseName) throws IOException {
		if (isRecording)
			return;
		int frames = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT) / 2;
		// The buffer holds whole notification periods, at least 10 of them.
		frames = Math.max(frames, 10 * FRAME_COUNT);
		frames += (FRAME_COUNT - frames % FRAME_COUNT) % FRAME_COUNT;
		bufferSize = frames * 2;
		buffer = new byte[bufferSize];
		ringBuffer = new RingBuffer(10 * bufferSize);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		encodeThread = null;
		outputStream = null;
		boolean started = false;
		try {
			File file = new File(FileUtils.cacheDir + baseName + ".mp3");
			file.getParentFile().mkdirs();
			outputStream = new FileOutputStream(file);
			encodeThread = new EncodeThread(ringBuffer, outputStream, bufferSize);
			encodeThread.start();
			audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
			audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
			audioRecord.startRecording();
			started = true;
		} finally {
			if (!started)
				releaseAfterFailedStart();
		}
		isRecording = true;
		recordThread = new RecordThread(this);
		recordThread.start();
	}

	public boolean isRecording() {
		return isRecording;
	}

	private void releaseAfterFailedStart() {
		if (encodeThread != null) {
			Handler handler = encodeThread.getHandler();
			if (handler != null)
				handler.getLooper().quit();
			encodeThread = null;
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ignored) {
			}
			outputStream = null;
		}
		audioRecord.release();
		audioRecord = null;
	}

	/** Ends the recording and returns once the file is complete (RecordThread joins the encoder). */
	public void stopRecording() throws IOException {
		try {
			// RecordThread raises the flag when it starts, so it is lowered until the thread ends
			while (recordThread != null && recordThread.isAlive()) {
				isRecording = false;
				recordThread.join(100);
			}
		} catch (InterruptedException e) {
			throw new IOException("interrupted while finishing the recording");
		}
		isRecording = false;
		recordThread = null;
	}
}
