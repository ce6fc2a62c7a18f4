/*
 * Runs the pose plugin end to end under Robolectric. It registers a gyroscope and a
 * rotation-vector sensor with the shadow sensor manager and starts sensing through
 * PosePluginInterface. It then pushes events to the registered listener and checks what reaches
 * the NativeSide shadow. Starting twice must leave one listener covering both sensors,
 * accelerometer events must be dropped, and stopping must remove the listener.
 */
package com.elribex.poseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

// The provider lives in a static field for the whole process, so every check through
// PosePluginInterface stays in this one method.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class PosePluginInterfaceTest {
    @Test
    public void gameStartsPassesReadingsOnAndStops() {
        // Stops any provider left running in the process, so the start below begins from nothing.
        PosePluginInterface.SensorStop();
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(gyro);
        sensors.addSensor(rotation);

        PosePluginInterface.SensorSetContext(context);
        PosePluginInterface.SensorStart();
        // The repeated start checks that starting again adds no second listener.
        PosePluginInterface.SensorStart();
        assertEquals(1, sensors.getListeners().size());
        SensorEventListener listener = sensors.getListeners().get(0);
        assertTrue(sensors.hasListener(listener, gyro) && sensors.hasListener(listener, rotation));

        send(sensors, rotation, 11L, 0.1f, 0.2f, 0.3f, 0.4f);
        send(sensors, gyro, 22L, 1f, 2f, 3f);
        // The accelerometer is never added to the manager, and the expected list below shows its
        // event produces no reading.
        send(sensors, ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), 33L, 4f, 5f, 6f);
        // Arrays.toString prints floats such as 1f as 1.0, which gives this exact text.
        assertEquals(Arrays.asList("rotation 11 [0.1, 0.2, 0.3, 0.4]", "gyro 22 [1.0, 2.0, 3.0]"),
                NativeSide.readings);

        PosePluginInterface.SensorStop();
        assertTrue(sensors.getListeners().isEmpty());
        // A second stop with no listener left must not throw.
        PosePluginInterface.SensorStop();
    }

    /**
     * Builds one event with the given timestamp and values and delivers it to every registered
     * listener.
     */
    private static void send(ShadowSensorManager sensors, Sensor sensor, long timestamp, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(timestamp).build());
    }
}
