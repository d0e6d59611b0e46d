/*
 * Runnable keeping a raw HashMap by reference for its native run; the SocialSdk argument is not
 * stored.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapRunnable implements Runnable {
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(689);
    }

    public MapRunnable(SocialSdk socialSdk, HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public native void run();
}
