package com.ad.pay;

import android.app.Application;

import app.component.AppComponents;
import app.util.ActivityTracker;
import app.util.ActivityTracker2;

/** The application class named by the manifest: registers what must run before any screen. */
public class PayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponents.init(this);
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.context = this;
        registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
    }
}
