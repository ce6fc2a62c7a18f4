/*
 * Static entry points that lazily create one shared SensorProvider; SensorSetContext must run
 * before the first SensorStart, because the provider's constructor reads that context.
 */
package com.elribex.poseplugin;

import android.content.Context;

public final class PosePluginInterface {

    private static SensorProvider sensor = null;

    static public void SensorSetContext(Context ctx)
    {
        SensorProvider.SetContext(ctx);
    }

    static public void SensorStart()
    {
        if (sensor == null) {
            sensor = new SensorProvider();
        }
        sensor.start();
    }

    static public void SensorStop()
    {
        if (sensor != null) {
            sensor.stop();
        }
    }
}
