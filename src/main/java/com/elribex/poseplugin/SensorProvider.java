/*
 * Registers a listener on the gyroscope and rotation-vector sensors and forwards each reading,
 * with its timestamp, to native methods. The context must be set through SetContext before
 * construction; start and stop toggle registration and are guarded by a playing flag, so repeated
 * calls do nothing.
 */
package com.elribex.poseplugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

//**********************************************************************
// Class: SensorProvider
//**********************************************************************

public class SensorProvider implements SensorEventListener {
    protected List<Sensor> sensorList = new ArrayList<Sensor>();

    protected SensorManager sensorManager;
    private final float[] tempQuaternion = new float[4];

    private boolean isPlaying = false;

    /**
     * Shared by all instances and read only in the constructor, which uses its application context
     * to reach the sensor service.
     */
    static Context context;

    public static void SetContext(Context ctx) {
        context = ctx;
    }

    public SensorProvider() {
        sensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);

        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
    }

    public void start() {
        if (isPlaying) {
            return;
        }

        for (Sensor sensor : sensorList) {
            // SENSOR_DELAY_GAME asks for a rate suited to games; this one object receives events
            // for both sensors.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

        isPlaying = true;
    }

    public void stop() {
        if (!isPlaying) {
            return;
        }

        for (Sensor sensor : sensorList) {
            sensorManager.unregisterListener(this, sensor);
        }

        isPlaying = false;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // Rotation-vector values arrive as x, y and z, with the scalar part in values[3]; they
            // are passed on in that order.
            UpdateSensorRotation(sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2], sensorEvent.values[3]);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Gyroscope values are angular speeds around x, y and z in radians per second.
            UpdateSensorGyro(sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
        }
    }

    // Sensor data is passed on to native code
    private static native void UpdateSensorRotation(long timestamp, float q0, float q1, float q2, float q3);

    private static native void UpdateSensorGyro(long timestamp, float x, float y, float z);
}
