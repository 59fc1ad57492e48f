/*
 * Stores each reading in temp_value and sends the temperature script with the reading, taken as
 * Celsius, converted to Fahrenheit, kept in Celsius and converted to Kelvin. For example, 25 gives
 * 77.0, 25.0 and 298.15.
 */
package com.zentetec.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TemperatureSensorListener implements SensorEventListener{
	private AdWebView webView = null;
	TemperatureSensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		webView.temp_value = event.values[0];
		webView.loadSensorJS(webView.temperatureSensorSupport, String.format(webView.temperatureJs, webView.temp_value*9/5 + 32,webView.temp_value,webView.temp_value+273.15));
	}

}
