package com.vivo.mobilead.util;

import android.os.Build;

import java.security.MessageDigest;

public class DeviceUtils {

    /** The MD5 of the key as hex, or the key's hash code when MD5 is missing. */
    public static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /** Model, OS version and API level of the device, for the download reports. */
    public static String getDeviceInfo() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }
}
