package com.velvafen.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

/**
 * Encoder thread with its own Looper. It drains the ring buffer on every AudioRecord period and
 * encodes with SimpleLame when the native LAME library is present; without it the samples are
 * written as 16-bit PCM WAV, which MediaPlayer plays as well.
 */
public class EncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

	private static boolean lame;
	static {
		try {
			System.loadLibrary("mp3lame");
			lame = true;
		} catch (Throwable t) {
			lame = false;
		}
	}

	private final RingBuffer ringBuffer;
	private final OutputStream os;
	private final File file;
	private final byte[] pcm;
	private byte[] mp3Buffer;
	private long pcmBytes;
	private Handler handler;
	private final CountDownLatch handlerReady = new CountDownLatch(1);

	EncodeThread(RingBuffer ringBuffer, OutputStream os, int bufferSize, File file) {
		this.ringBuffer = ringBuffer;
		this.os = os;
		this.file = file;
		this.pcm = new byte[bufferSize];
		try {
			if (lame) {
				SimpleLame.initDefaults(Mp3Recorder.SAMPLE_RATE, 1, Mp3Recorder.SAMPLE_RATE, 32);
				mp3Buffer = new byte[(int) (7200 + bufferSize * 1.25)];
			} else {
				os.write(wavHeader(0));
			}
		} catch (IOException e) {
			Log.e(Mp3Recorder.TAG, "header: " + e);
		}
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
		try {
			if (lame) {
				short[] samples = new short[bytes / 2];
				for (int i = 0; i < samples.length; i++)
					samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
				int encoded = SimpleLame.encode(samples, samples, samples.length, mp3Buffer);
				os.write(mp3Buffer, 0, encoded);
			} else {
				os.write(pcm, 0, bytes);
			}
			pcmBytes += bytes;
		} catch (IOException e) {
			Log.e(Mp3Recorder.TAG, "encode: " + e);
		}
		return bytes;
	}

	/** Writes the encoder's tail (LAME) or the final WAV sizes. */
	void flushAndRelease() {
		try {
			if (lame) {
				int flushed = SimpleLame.flush(mp3Buffer);
				if (flushed > 0)
					os.write(mp3Buffer, 0, flushed);
			} else {
				os.flush();
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				raf.write(wavHeader(pcmBytes));
				raf.close();
			}
		} catch (IOException e) {
			Log.e(Mp3Recorder.TAG, "flush: " + e);
		}
	}

	private static byte[] wavHeader(long dataBytes) {
		int rate = Mp3Recorder.SAMPLE_RATE;
		long[] fields = { 0x46464952L, 36 + dataBytes, 0x45564157L, 0x20746d66L, 16,
				1 | (1 << 16), rate, rate * 2, 2 | (16 << 16), 0x61746164L, dataBytes };
		byte[] h = new byte[44];
		for (int f = 0; f < fields.length; f++)
			for (int b = 0; b < 4; b++)
				h[4 * f + b] = (byte) (fields[f] >> (8 * b));
		return h;
	}

	@Override
	public void onMarkerReached(AudioRecord recorder) {
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		processData();
	}
}
