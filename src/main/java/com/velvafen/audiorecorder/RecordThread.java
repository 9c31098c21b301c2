package com.velvafen.audiorecorder;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * Reads audio until isRecording is cleared, then stops the recorder and waits for the encoder.
 */
class RecordThread extends Thread {

	final Mp3Recorder recorder;

	RecordThread(Mp3Recorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		recorder.isRecording = true;

		while (recorder.isRecording) {

			int bytesRead = recorder.audioRecord.read(recorder.buffer, 0,
					recorder.bufferSize);

			if (bytesRead > 0) {

				// Pass the samples on to the ring buffer
				recorder.ringBuffer.write(recorder.buffer, bytesRead);

				// Compute the volume level and send it to the volume handler
				int min = 0;

				// Sums squares over only the bytesRead filled this pass.
				// Each byte square is at most 16384.
				for (int i = 0; i < bytesRead; i++) {
					min += recorder.buffer[i] * recorder.buffer[i];
				}

				// Example: mean 10000 gives 10 * log10(10000) = 40, so the top image. A silent
				// buffer gives mean 0, which makes -Infinity, and the int cast turns that into
				// Integer.MIN_VALUE.
				double mean = ((double) min) / bytesRead;
				double volume = 10 * Math.log10(mean);

				recorder.volumeHandler.sendEmptyMessage((int) (volume));
			}
		}
		try {
			recorder.audioRecord.stop();
			recorder.audioRecord.release();
			recorder.audioRecord = null;

			// Let the encoder know that recording has stopped
			Message.obtain(recorder.encodeThread.getHandler(), 1).sendToTarget();

			// Block until the thread actually stops running
			Log.d(Mp3Recorder.TAG, "waiting for encoding thread");
			recorder.encodeThread.join();

			Log.d(Mp3Recorder.TAG, "done encoding thread");

		} catch (InterruptedException e) {
			Log.d(Mp3Recorder.TAG, "Faile to join encode thread");
		} finally {

			// In finally, so the end message is sent on every exit. The stream is closed after
			// join, once the encoder has flushed.
			recorder.volumeHandler.sendEmptyMessage(1200);
			if (recorder.outputStream != null) {
				try {
					recorder.outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
