/*
 * Filters the application-wide activity callbacks down to a single activity. Each callback asks
 * NativeAdManager.getCurrentActivity for the manager's activity, and forwards resume, pause or
 * destroy only when the reported activity is that same instance. Created, started, stopped and
 * save-state callbacks are ignored.
 */
package com.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the application's activities for one NativeAdManager: when the activity that shows its
 * native ads resumes, pauses or is destroyed, the manager is told.
 */
public class ActivityLifecycleListener2 implements Application.ActivityLifecycleCallbacks {
    public final NativeAdManager manager;

    public ActivityLifecycleListener2(NativeAdManager manager) {
        this.manager = manager;
    }

    /**
     * Compares by identity, so a null activity never matches, and nothing matches while
     * getCurrentActivity returns null.
     */
    private boolean isAdActivity(Activity activity) {
        return activity != null && activity == NativeAdManager.getCurrentActivity(manager);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isAdActivity(activity)) {
            manager.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isAdActivity(activity)) {
            manager.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdActivity(activity)) {
            manager.onDestroy();
        }
    }
}
