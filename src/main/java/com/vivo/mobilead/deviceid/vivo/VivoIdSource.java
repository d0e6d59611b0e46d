package com.vivo.mobilead.deviceid.vivo;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceIdReader;

/**
 * The OAID of a vivo device, from the system's id provider.
 */
public class VivoIdSource {

    public static String readOaid(Context context) {
        return DeviceIdReader.readOaid(context);
    }
}
