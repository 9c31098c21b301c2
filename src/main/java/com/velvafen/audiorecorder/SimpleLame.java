/*
 * Declares native encoder calls. init takes the input and output sample rates, channel count,
 * bitrate and quality. encode fills a byte buffer from left and right short samples, and flush
 * drains what remains. initDefaults fixes quality at 7.
 */
package com.velvafen.audiorecorder;

public class SimpleLame {

	public static void initDefaults(int pcmSampleRate, int outChannels,
			int outSampleRate, int outBitrate) {
		SimpleLame.init(pcmSampleRate, outChannels, outSampleRate, outBitrate,
				7);
	}

	public static native void init(int inSampleRate, int outChannel,
			int outSampleRate, int outBitrate, int quality);

	public static native int encode(short[] buffer_l, short[] buffer_r,
			int samples, byte[] mp3buf);

	public static native int flush(byte[] mp3buf);

}
