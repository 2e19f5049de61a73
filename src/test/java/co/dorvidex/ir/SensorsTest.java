/*
 * Drives the compass through Robolectric's shadow sensor manager: fake sensors are registered, the
 * compass is started, events are pushed to its listeners, and the raw and orientation strings are
 * checked, including that stopping ends updates.
 */
package co.dorvidex.ir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

// The compass and the raw sensors, with Robolectric's sensor manager.
public class SensorsTest extends AppTest {
    ShadowSensorManager sensorManager;

    Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensorManager.addSensor(sensor);
        return sensor;
    }

    void send(Sensor sensor, float... values) {
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /**
     * Readings are three angles in degrees joined by the letter a, azimuth then pitch then roll,
     * each checked within half a degree.
     */
    static void assertAngles(float azimuth, float pitch, float roll, String reading) {
        String[] angles = reading.split("a");
        assertEquals(reading, azimuth, Float.parseFloat(angles[0]), 0.5);
        assertEquals(reading, pitch, Float.parseFloat(angles[1]), 0.5);
        assertEquals(reading, roll, Float.parseFloat(angles[2]), 0.5);
    }

    @Test
    public void compassFollowsTheSensorsUntilStopped() {
        sensorManager = shadowOf(activity.getSystemService(SensorManager.class));
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = add(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor rotation = add(Sensor.TYPE_ROTATION_VECTOR);
        elzInv.Compass_start(20000, 0);
        assertEquals("null", elzInv.raw_accelerometer());
        assertEquals("null", elzInv.Compass_read());
        assertEquals("null", elzInv.rotation_read());

        // lying flat, top to the north
        send(accelerometer, 0, 0, 9.81f);
        // Compass_read stays "null" until both the accelerometer and the magnetometer have
        // reported.
        assertEquals("null", elzInv.Compass_read());
        send(magnetometer, 0, 22, -40);
        assertEquals("0.0a0.0a9.81", elzInv.raw_accelerometer());
        assertEquals("0.0a22.0a-40.0", elzInv.raw_magnetometer());
        // Gravity along +z and a field along +y with a downward part give azimuth 0.
        assertAngles(0, 0, 0, elzInv.Compass_read());
        // top to the east: north is on the left
        send(magnetometer, -22, 0, -40);
        assertAngles(90, 0, 0, elzInv.Compass_read());

        // A rotation vector whose z part is -sin(π/4) encodes a -90° turn about z, which reads as
        // azimuth 90.
        send(rotation, 0, 0, (float) -Math.sin(Math.PI / 4));
        assertAngles(90, 0, 0, elzInv.rotation_read());

        elzInv.Compass_stop();
        send(magnetometer, 0, 22, -40);
        // After Compass_stop the north-facing field is ignored and the last reading, 90, is kept.
        assertAngles(90, 0, 0, elzInv.Compass_read());
    }
}
