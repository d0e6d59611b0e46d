package com.vivo.ic;

import android.os.Build;

/**
 * Stand-in for vivo's base library's system facts (outside code, not in this app).
 */
public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
