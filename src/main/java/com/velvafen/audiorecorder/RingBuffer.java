/*
 * Acts as a fixed-size byte queue between one writer and one reader. write copies as many bytes as
 * fit and read copies as many as are stored. Each returns the count it moved and wraps its own
 * index back to zero at the capacity. Both methods are synchronized on the instance.
 */
package com.velvafen.audiorecorder;

import android.util.Log;

/**
 * Wrap the ring buffer used to pass data from the recording thread to the
 * encoding thread.
 * 
 */
public class RingBuffer {

	private byte[] buffer;
	private int capacity;
	private int readPos;
	private int writePos;

	public RingBuffer(int capacity) {
		this.capacity = capacity;
		buffer = new byte[capacity];
		readPos = 0;
		writePos = 0;
	}

	/**
	 * One slot always stays empty so that equal positions mean empty, leaving capacity-1 usable
	 * bytes. For capacity 8, writePos 3 and readPos 1, the code gives 2 bytes readable and
	 * 1-3+8-1=5 writable, 7 in all.
	 */
	private int countSpace(boolean write) {
		if (write) {
			if (writePos > readPos) {
				return readPos - writePos + capacity - 1;
			} else if (writePos < readPos) {
				return readPos - writePos - 1;
			} else {
				return capacity - 1;
			}
		} else {
			if (writePos > readPos) {
				return writePos - readPos;
			} else if (writePos < readPos) {
				return writePos - readPos + capacity;
			} else {
				return 0;
			}
		}
	}

	public synchronized int read(byte[] data, int amount) {
		int space = countSpace(false);
		if (space == 0) {
			Log.d(RingBuffer.class.getSimpleName(), "No data");
			amount = 0;
		} else {
			if (amount > space) {
				amount = space;
			}

			for (int i = 0; i < amount; i++) {
				data[i] = buffer[readPos++];
				if (readPos == capacity) {
					readPos = 0;
				}
			}
		}

		return amount;
	}

	public synchronized int write(byte[] data, int amount) {
		int space = countSpace(true);
		if (space == 0) {
			Log.e(RingBuffer.class.getSimpleName(),
					"Buffer overrun. Data will not be written");
			amount = 0;
		} else {
			if (amount > space) {
				amount = space;
			}
			for (int i = 0; i < amount; i++) {
				buffer[writePos++] = data[i];
				if (writePos == capacity) {
					writePos = 0;
				}
			}
		}

		return amount;
	}
}
