/*
 * Stores each linear acceleration reading and sends the device motion script again. The arguments
 * match those used by the gyroscope and orientation listeners: linear acceleration, accelerometer
 * values, then gyroscope values in y, z, x order. Each value comes from whatever those listeners
 * last wrote.
 */
package com.zentetec.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MotionSensorListener implements SensorEventListener{
	private AdWebView webView = null;
	MotionSensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		webView.linear_acceleration_values[0] = event.values[0];
		webView.linear_acceleration_values[1] = event.values[1];
		webView.linear_acceleration_values[2] = event.values[2];
		
		webView.loadSensorJS(webView.motionSensorSupport, String.format(webView.devicemotionJs, webView.linear_acceleration_values[0],
				webView.linear_acceleration_values[1],webView.linear_acceleration_values[2],
				webView.accelerometer_values[0],webView.accelerometer_values[1],webView.accelerometer_values[2],
				webView.gyroscope_values[1],webView.gyroscope_values[2],webView.gyroscope_values[0]));
	}

}
