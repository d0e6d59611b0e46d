/*
 * Registers itself for accelerometer events on startShake and unregisters on stopShake, with the
 * started flag keeping the registration single. Each event's acceleration magnitude minus gravity
 * is compared with shakeAmplitude, and a larger value calls the handler's onShake, which in turn
 * stops the manager.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the phone's accelerometer while started and tells the shake handler when the phone is
 * shaken harder than the amplitude (m/s2 beyond gravity); the other settings shape the widget's
 * shake animation.
 */
public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private ShakeHandler shakeHandler;
    private float shakeRange;
    private long shakeDuration;
    private float marginTop;
    private float shakeAmplitude;
    private float offsetY;
    private long shakeInterval;
    private boolean started;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeHandler(ShakeHandler shakeHandler) {
        this.shakeHandler = shakeHandler;
    }

    public void setShakeRange(float shakeRange) {
        this.shakeRange = shakeRange;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setShakeAmplitude(float shakeAmplitude) {
        this.shakeAmplitude = shakeAmplitude;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setShakeInterval(long shakeInterval) {
        this.shakeInterval = shakeInterval;
    }

    public void startShake() {
        // A second start while registered returns here, so the listener is never registered twice;
        // a missing sensor service also returns.
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // started mirrors registerListener's result, so a failed registration leaves it false
            // and a later start tries again.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopShake() {
        // Guarded by started, so stopping twice or before any start does nothing.
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A phone at rest reads about 9.81 and gives about 0; with x=0, y=0, z=19.81 the force is
        // about 10, which fires when shakeAmplitude is below 10.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        // With the default amplitude 0, any reading above gravity counts; every such event calls
        // onShake until the handler stops listening.
        if (force > shakeAmplitude && shakeHandler != null) {
            shakeHandler.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
