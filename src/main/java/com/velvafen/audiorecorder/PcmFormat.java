/*
 * Pairs each PCM sample encoding with its size in bytes and its AudioFormat constant, so one value
 * can size buffers and configure recording.
 */
package com.velvafen.audiorecorder;

import android.media.AudioFormat;

public enum PcmFormat {
	PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT), PCM_16BIT(2,
			AudioFormat.ENCODING_PCM_16BIT);

	private int bytesPerSample;
	private int formatId;

	PcmFormat(int bytesPerSample, int formatId) {
		this.bytesPerSample = bytesPerSample;
		this.formatId = formatId;
	}

	public int getBytesPerSample() {
		return bytesPerSample;
	}

	public int getFormatId() {
		return formatId;
	}

}
