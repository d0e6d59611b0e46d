package com.vivo.unionsdk.utils;

/** Tells whether the app ships the MSA device-id library, whose asset config must then name the app. */
public class MiitHelper {
    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
