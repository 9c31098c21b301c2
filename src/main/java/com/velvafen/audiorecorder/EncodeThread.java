package com.velvafen.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Encoder thread with its own Looper. It drains the ring buffer on every AudioRecord period and
 * encodes the samples to MP3 with SimpleLame (the native library mp3lame).
 */
public class EncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

	static {
		System.loadLibrary("mp3lame");
	}

	private final RingBuffer ringBuffer;
	private final OutputStream os;
	private final byte[] pcm;
	private final byte[] mp3Buffer;
	private Handler handler;
	private final CountDownLatch handlerReady = new CountDownLatch(1);

	EncodeThread(RingBuffer ringBuffer, OutputStream os, int bufferSize) {
		this.ringBuffer = ringBuffer;
		this.os = os;
		this.pcm = new byte[bufferSize];
		SimpleLame.initDefaults(Mp3Recorder.SAMPLE_RATE, 1, Mp3Recorder.SAMPLE_RATE, 32);
		mp3Buffer = new byte[(int) (7200 + bufferSize * 1.25)];
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new EncodeStopHandler(this);
		handlerReady.countDown();
		Looper.loop();
	}

	public Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			Log.e(Mp3Recorder.TAG, "handler wait interrupted");
		}
		return handler;
	}

	/** Encodes what the ring buffer holds; returns the number of PCM bytes taken. */
	int processData() {
		int bytes = ringBuffer.read(pcm, pcm.length);
		if (bytes <= 0)
			return 0;
		short[] samples = new short[bytes / 2];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
		try {
			int encoded = SimpleLame.encode(samples, samples, samples.length, mp3Buffer);
			if (encoded > 0)
				os.write(mp3Buffer, 0, encoded);
		} catch (IOException e) {
			Log.e(Mp3Recorder.TAG, "encode: " + e);
		}
		return bytes;
	}

	/** Writes the encoder's last frames and releases it. */
	void flushAndRelease() {
		try {
			int flushed = SimpleLame.flush(mp3Buffer);
			if (flushed > 0)
				os.write(mp3Buffer, 0, flushed);
		} catch (IOException e) {
			Log.e(Mp3Recorder.TAG, "flush: " + e);
		}
	}

	@Override
	public void onMarkerReached(AudioRecord recorder) {
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		processData();
	}
}
