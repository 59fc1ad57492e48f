/*
 * Records each magnetic field reading, rates its overall strength as a level from 1 to 4, and
 * pushes the level and the raw axis values to the page through the magnetic field script.
 * OrientationSensorListener also reads these magnetic_field_values to build its rotation matrix.
 */
package com.zentetec.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MagneticSensorListener implements SensorEventListener{
	private AdWebView webView = null;
	MagneticSensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// The axis values and the level are written while holding the web view's magneticObject
		// lock.
		synchronized(webView.magneticObject){
			webView.magnetic_field_values[0] = event.values[0];
			webView.magnetic_field_values[1] = event.values[1];
			webView.magnetic_field_values[2] = event.values[2];
			// The magnitude is truncated to an int before bucketing: values 30, 40, 0 give 50 and
			// level 1, and 300, 400, 0 give 500 and level 4.
			int field = (int) Math.sqrt(webView.magnetic_field_values[0]*webView.magnetic_field_values[0]+
					webView.magnetic_field_values[1]*webView.magnetic_field_values[1]+
					webView.magnetic_field_values[2]*webView.magnetic_field_values[2]);
			if(field<150){
				webView.magneticLevel = 1;
			}else if(field>=150 && field<300){
				webView.magneticLevel = 2;
			}else if(field>=300 && field<500){
				webView.magneticLevel = 3;
			}else if(field>=500){
				webView.magneticLevel = 4;
			}
		}
		webView.loadSensorJS(webView.magneticSensorSupport, String.format(webView.devicemagneticfieldJs, webView.magneticLevel,
				webView.magnetic_field_values[0],webView.magnetic_field_values[1],webView.magnetic_field_values[2]));
	}

}
