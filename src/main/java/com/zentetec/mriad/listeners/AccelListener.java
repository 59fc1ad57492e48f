package com.zentetec.mriad.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zentetec.mriad.controller.MoneySensorController;

/**
 * Listens to the accelerometer (tilt, shake) and, for the heading, also to the magnetic field,
 * and reports to the sensor controller while any of the three is tracked.
 */
public class AccelListener implements SensorEventListener {

    /** Change of acceleration, in m/s², taken for a shake. */
    private static final float SHAKE_THRESHOLD = 12f;

    private MoneySensorController controller;
    private SensorManager sensorManager;
    private boolean tilt, shake, heading;
    private float[] gravity;
    private float[] magnetic;
    private float[] orientation = new float[3];

    public AccelListener(Context context, MoneySensorController controller) {
        this.controller = controller;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public float getHeading() {
        return orientation[0];
    }

    public void startTrackingTilt() {
        tilt = true;
        register();
    }

    public void startTrackingShake() {
        shake = true;
        register();
    }

    public void startTrackingHeading() {
        heading = true;
        register();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopTrackingTilt() {
        tilt = false;
        unregisterIfIdle();
    }

    public void stopTrackingShake() {
        shake = false;
        unregisterIfIdle();
    }

    public void stopTrackingHeading() {
        heading = false;
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        unregisterIfIdle();
    }

    public void stopAllListeners() {
        tilt = shake = heading = false;
        sensorManager.unregisterListener(this);
    }

    private void register() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterIfIdle() {
        if (!tilt && !shake && !heading) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values.clone();
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetic = values;
        } else {
            if (shake && gravity != null && Math.abs(values[0] - gravity[0]) + Math.abs(values[1] - gravity[1])
                    + Math.abs(values[2] - gravity[2]) > SHAKE_THRESHOLD) {
                controller.onShake();
            }
            gravity = values;
            if (tilt) {
                controller.onTilt(values[0], values[1], values[2]);
            }
        }
        float[] rotation = new float[9];
        if (heading && gravity != null && magnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, magnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            controller.onHeadingChange(orientation[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
