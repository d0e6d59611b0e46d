package com.vivo.mobilead.unified.base.vaf.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;

import java.util.UUID;

/**
 * A template node that turns a shake of the phone into a click of the ad: while it runs it reads the
 * accelerometer, keeps the last values, and hands a shake to its click handler as a click of the bound node.
 */
public class InteractiveView extends ViewBase implements SensorEventListener {
    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final double SHAKE_ACCELERATION = 15.0;

    private final String requestId = UUID.randomUUID().toString();
    private ClickHandler clickHandler;
    private AdModel adModel;
    private ViewBase clickView;
    private double valueX;
    private double valueY;
    private double valueZ;
    private boolean running;

    public InteractiveView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /** Binds the ad and the node whose action a shake performs, and starts listening. */
    public void bind(AdModel adModel, ViewBase clickView) {
        this.adModel = adModel;
        this.clickView = clickView;
        resume();
    }

    public void resume() {
        SensorManager manager = sensorManager();
        if (!running && manager != null) {
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                running = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void pause() {
        SensorManager manager = sensorManager();
        if (running && manager != null) {
            manager.unregisterListener(this);
        }
        running = false;
    }

    public void stop() {
        pause();
        clickHandler = null;
    }

    public double getValueX() {
        return valueX;
    }

    public double getValueY() {
        return valueY;
    }

    public double getValueZ() {
        return valueZ;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        valueX = event.values[0];
        valueY = event.values[1];
        valueZ = event.values[2];
        double acceleration = Math.sqrt(valueX * valueX + valueY * valueY + valueZ * valueZ) - SensorManager.GRAVITY_EARTH;
        if (acceleration > SHAKE_ACCELERATION && clickHandler != null && adModel != null) {
            ViewBase target = clickView != null ? clickView : this;
            ClickHandler handler = clickHandler;
            pause();
            handler.onClick(target, target.isAutoDL(), target.getActionParam(), -999, -999, -999, -999);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SensorManager sensorManager() {
        Context context = mContext == null ? null : mContext.forViewConstruction();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
