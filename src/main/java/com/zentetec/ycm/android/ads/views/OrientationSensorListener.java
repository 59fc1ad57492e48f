/*
 * Stores each accelerometer reading and combines it with the latest magnetic field values into a
 * rotation matrix. From that matrix it derives azimuth, pitch and roll in degrees. It then sends
 * the device motion script and the device orientation script, the second with pitch, roll and
 * adjusted azimuth in that order, with pitch sign-inverted.
 */
package com.zentetec.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class OrientationSensorListener implements SensorEventListener{
	private AdWebView webView = null;
	OrientationSensorListener(AdWebView webView){
		this.webView = webView;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		webView.accelerometer_values[0] = event.values[0];
		webView.accelerometer_values[1] = event.values[1];
		webView.accelerometer_values[2] = event.values[2];
		
		//---------------- 利用系统函数获取 X Y Z 轴的角度
		SensorManager.getRotationMatrix(webView.R2, null, webView.accelerometer_values, webView.magnetic_field_values);
		// getOrientation fills orientation_values with azimuth, pitch and roll in radians, taken
		// from the matrix written into R2.
		SensorManager.getOrientation(webView.R2,webView.orientation_values);
		
		//弧度转换为度
		webView.orientation_values[0] = (float) Math.toDegrees(webView.orientation_values[0]);
		webView.orientation_values[1] = (float) Math.toDegrees(webView.orientation_values[1]);
		webView.orientation_values[2] = (float) Math.toDegrees(webView.orientation_values[2]);
		
		//调整角度
		if(-180 <= webView.orientation_values[0] && webView.orientation_values[0] <= -90){
			// An azimuth from -180 to -90 maps to 0 to 90, e.g. -120 becomes 30.
			webView.orientation_values[0] = Math.abs(webView.orientation_values[0])-90;
		}else{
			// Any other azimuth becomes 270 minus itself, e.g. 0 becomes 270 and 90 becomes 180,
			// so every result lies between 0 and 360.
			webView.orientation_values[0] = 270-webView.orientation_values[0];
		}
		
		webView.orientation_values[1] = -webView.orientation_values[1];
		
		//当获得方向事件信号时，同时执行加速度事件
		webView.loadSensorJS(webView.motionSensorSupport, String.format(webView.devicemotionJs, webView.linear_acceleration_values[0],
				webView.linear_acceleration_values[1],webView.linear_acceleration_values[2],
				webView.accelerometer_values[0],webView.accelerometer_values[1],webView.accelerometer_values[2],
				webView.gyroscope_values[1],webView.gyroscope_values[2],webView.gyroscope_values[0]));
		
		webView.loadSensorJS(webView.orientationSensorSupport, String.format(webView.deviceorientationJs, webView.orientation_values[1], webView.orientation_values[2],webView.orientation_values[0]));
	}
}
