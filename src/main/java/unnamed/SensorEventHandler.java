package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Adapts SensorEventListener to two abstract hooks that subclasses implement.
 */
public abstract class SensorEventHandler implements SensorEventListener {
    public abstract void handleSensorEvent(SensorEvent sensorEvent);

    public abstract void handleAccuracy(Sensor sensor);

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        // Only the sensor is passed on; the new accuracy value is dropped.
        handleAccuracy(sensor);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        handleSensorEvent(event);
    }
}
