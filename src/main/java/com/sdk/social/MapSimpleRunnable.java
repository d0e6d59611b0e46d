/*
 * Runnable keeping a raw HashMap by reference for its native run; the SocialSdk constructor
 * argument is not kept.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapSimpleRunnable implements Runnable {
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(889);
    }

    public MapSimpleRunnable(SocialSdk socialSdk, HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public native void run();
}
