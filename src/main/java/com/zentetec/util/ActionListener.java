package com.zentetec.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from setListener on and tells the callback when the device is
 * shaken; onAction ends the listening.
 */
final class ActionListener implements SensorEventListener {
	/** Change of acceleration, in m/s², taken for a shake. */
	private static final float SHAKE_THRESHOLD = 12f;

	private SensorManager sensorManager;
	private ActionCallback callback;
	private float[] last;

	ActionListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	void setListener(ActionCallback callback) {
		this.callback = callback;
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	/** The shake was handled: stops listening. */
	void onAction() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values.clone();
		if (last != null && callback != null && Math.abs(values[0] - last[0]) + Math.abs(values[1] - last[1])
				+ Math.abs(values[2] - last[2]) > SHAKE_THRESHOLD) {
			callback.perform();
		}
		last = values;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
