package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class FlagUtils {

    /** True when the package is installed on the device. */
    public static boolean hasFlag(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Bit n (1 for the lowest) of the flags, 0 or 1. */
    public static int getFlag(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }

    /** True when the package is installed (hasFlag under the name the reward views use). */
    public static boolean isAppInstalled(Context context, String packageName) {
        return hasFlag(context, packageName);
    }
}
