// Stand-in for the game's native code, which supplies SensorProvider's two native methods: a
// Robolectric shadow that keeps each reading it is given, in the order given.
package com.elribex.poseplugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SensorProvider.class)
public class NativeSide {
    /** Each reading received, as its kind, timestamp and values. */
    public static final List<String> readings = new ArrayList<>();

    @Implementation
    protected static void UpdateSensorRotation(long timestamp, float q0, float q1, float q2, float q3) {
        readings.add("rotation " + timestamp + " " + Arrays.toString(new float[] {q0, q1, q2, q3}));
    }

    @Implementation
    protected static void UpdateSensorGyro(long timestamp, float x, float y, float z) {
        readings.add("gyro " + timestamp + " " + Arrays.toString(new float[] {x, y, z}));
    }
}
