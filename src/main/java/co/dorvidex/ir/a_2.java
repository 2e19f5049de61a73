/*
 * Tracks the newest accelerometer, magnetic-field and rotation-vector readings and turns them into
 * azimuth, pitch and roll in degrees. a registers this listener and onSensorChanged stores a copy
 * of each reading in its field. e works from the accelerometer and magnetic pair, f from the
 * rotation vector, and each returns null until its readings have arrived. d needs a to have run
 * first, since a sets sensorManager.
 */
package co.dorvidex.ir;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class a_2 implements SensorEventListener {
    SensorManager sensorManager;
    float[] accelerometer;
    float[] magnetic;
    float[] rotation;

    /**
     * first and second go to registerListener as the sampling period and the maximum report
     * latency.
     */
    public void a(Context context, int first, int second) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int[] types = new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR};
        for (int type : types) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // A sensor the device lacks is skipped, so its field stays null and e or f keeps
            // returning null.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, first, second);
            }
        }
    }

    public float[] b() {
        return accelerometer;
    }

    public float[] c() {
        return magnetic;
    }

    public void d() {
        sensorManager.unregisterListener(this);
    }

    public float[] e() {
        if (accelerometer == null || magnetic == null) {
            return null;
        }
        float[] matrix = new float[9];
        // getRotationMatrix returns false when the two readings can't yield a matrix, and e then
        // returns null.
        if (!SensorManager.getRotationMatrix(matrix, null, accelerometer, magnetic)) {
            return null;
        }
        return orientation(matrix);
    }

    public float[] f() {
        if (rotation == null) {
            return null;
        }
        float[] matrix = new float[9];
        SensorManager.getRotationMatrixFromVector(matrix, rotation);
        return orientation(matrix);
    }

    // azimuth (0-360), pitch and roll in degrees
    private static float[] orientation(float[] matrix) {
        float[] o = SensorManager.getOrientation(matrix, new float[3]);
        float azimuth = (float) Math.toDegrees(o[0]);
        // The azimuth in radians falls in -π..π, so -90° becomes 270° to keep the 0-360 range.
        if (azimuth < 0) {
            azimuth += 360;
        }
        return new float[]{azimuth, (float) Math.toDegrees(o[1]), (float) Math.toDegrees(o[2])};
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned so later events can't change the stored reading.
            accelerometer = event.values.clone();
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetic = event.values.clone();
        } else if (type == Sensor.TYPE_ROTATION_VECTOR) {
            rotation = event.values.clone();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
