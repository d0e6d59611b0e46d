package com.vivo.unionsdk;

import android.text.TextUtils;

/** Tells the game's own activities from the SDK's (its page host and plug-in pages). */
public class ActivityClassFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /** True for an activity of the game. */
    public static boolean accept(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        for (String prefix : SDK_PACKAGES) {
            if (className.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllowed(String className) {
        return accept(className);
    }
}
