package com.ad.pay;

import android.app.Application;
import android.content.Intent;

import app.component.AppComponents;
import app.sdk.SdkManager;
import app.util.ActivityTracker;
import app.util.ActivityTracker2;

import com.libExtention.AgreementManager;
import com.vivo.mobilead.manager.AppContextManager;
import com.zenmeno.LaunchActivity;

/**
 * The application named by the manifest: it registers what the code expects to be in place before
 * the first screen. It calls no native method.
 */
public class PayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponents.init(this);
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.context = this;
        registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
        // Follows the activities, so that the screens can reach the application and the one in front.
        SdkManager.getInstance().attach(this);
        // The consent screen reports its answer here: agree opens the game's splash, reject lets
        // the screen finish.
        AgreementManager.getInstance(this).listener = new AgreementManager.AgreementListener() {
            @Override
            public void onAgreed() {
                Intent intent = new Intent(PayApplication.this, LaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onRejected() {
            }
        };
        // The vivo ad SDK's context holder starts its activity tracking, downloads and caches.
        AppContextManager.getInstance().init(this, "");
    }
}
