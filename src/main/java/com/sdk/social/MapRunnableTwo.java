/*
 * Runnable with one final raw HashMap, stored by reference for its native run, while the SocialSdk
 * argument is dropped.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapRunnableTwo implements Runnable {
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(1007);
    }

    public MapRunnableTwo(SocialSdk socialSdk, HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public native void run();
}
