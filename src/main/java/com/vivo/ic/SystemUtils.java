package com.vivo.ic;

import android.os.Build;

/**
 * Facts about the device the SDK runs on.
 */
public class SystemUtils {

    /** True on a phone made by vivo. */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
