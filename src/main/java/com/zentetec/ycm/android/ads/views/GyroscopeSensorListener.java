/*
 * Stores each gyroscope reading in the shared gyroscope_values, converted to degrees, and sends
 * the combined device motion script again. Rotation changes therefore reach the page even when
 * acceleration has not changed. The gyroscope values are passed in y, z, x order.
 */
package com.zentetec.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class GyroscopeSensorListener implements SensorEventListener{
	private AdWebView webView = null;
	GyroscopeSensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Math.toDegrees turns the radians-per-second rates into degrees, e.g. 3.14159 becomes
		// about 180.
		webView.gyroscope_values[0] = (float) Math.toDegrees(event.values[0]);
		webView.gyroscope_values[1] = (float) Math.toDegrees(event.values[1]);
		webView.gyroscope_values[2] = (float) Math.toDegrees(event.values[2]);
		
		//当获旋转事件信号时，同时执行加速度事件
		webView.loadSensorJS(webView.motionSensorSupport, String.format(webView.devicemotionJs, webView.linear_acceleration_values[0],
				webView.linear_acceleration_values[1],webView.linear_acceleration_values[2],
				webView.accelerometer_values[0],webView.accelerometer_values[1],webView.accelerometer_values[2],
				webView.gyroscope_values[1],webView.gyroscope_values[2],webView.gyroscope_values[0]));
	}

}
