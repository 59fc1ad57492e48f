package com.zentetec.ycm.android.ads.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * "Blow" input: reads the microphone and sends the loudness (0-100) as message.what to the
 * handler, ten times a second, until stopBlow.
 */
public class RecordThread extends Thread {
	private static final int RATE = 8000;
	private final Handler handler;
	private volatile boolean isRun;

	public RecordThread(Handler handler) {
		super("RecordThread");
		this.handler = handler;
	}

	public void startBlow() {
		isRun = true;
		if (getState() == State.NEW) {
			start();
		}
	}

	public void stopBlow() {
		isRun = false;
	}

	@Override
	public void run() {
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buffer = new short[size];
			while (isRun) {
				int n = record.read(buffer, 0, size);
				long sum = 0;
				for (int i = 0; i < n; i++) {
					sum += buffer[i] * buffer[i];
				}
				// loudness in dB of the mean square, 0..~90, as a percent of 90
				double db = n > 0 && sum > 0 ? 10 * Math.log10((double) sum / n) : 0;
				handler.sendEmptyMessage((int) Math.min(100, db * 100 / 90));
				Thread.sleep(100);
			}
		} catch (Exception e) {
			isRun = false;
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}
}
