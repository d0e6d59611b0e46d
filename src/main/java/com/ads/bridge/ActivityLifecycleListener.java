/*
 * Receives every Activity lifecycle callback from the Application and handles it in native code,
 * with the AdManager passed to the constructor kept in agent. All seven callbacks are native, so
 * this reference is the only Java state.
 */
package com.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.EcMQTs;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final AdManager agent;

    static {
        // Runs once when the class is initialized, before the constructor or any callback can run.
        EcMQTs.classes2Init0(575);
    }

    public ActivityLifecycleListener(AdManager agent) {
        this.agent = agent;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
