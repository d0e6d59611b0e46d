/*
 * Builds one string per sensor, joining its numeric type and vendor with a decoded separator.
 * getSensorList(-1) asks for all sensor types. Without a context the list comes back empty. An
 * exception partway through returns whatever entries were already added.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.XorDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {

    public static List<String> getSensorInfos() {
        List<String> sensors = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context == null) {
                return sensors;
            }
            SensorManager sm = (SensorManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 81));
            for (Sensor sensor : sm.getSensorList(-1)) {
                String format = XorDecoder.decode(new byte[]{}, 5);
                String info = sensor.getType() + format + sensor.getVendor();
                sensors.add(info);
            }
        } catch (Exception ignored) {
        }
        return sensors;
    }
}
