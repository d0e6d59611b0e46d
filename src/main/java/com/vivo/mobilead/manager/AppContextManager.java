package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

/**
 * The ad SDK's context holder; the app's start hands it the Application.
 */
public class AppContextManager {
    private static final AppContextManager INSTANCE = new AppContextManager();
    private volatile Context context;
    private volatile String appId = "";

    public static AppContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.context = application.getApplicationContext();
        this.appId = appId == null ? "" : appId;
    }

    public Context getContext() {
        return context;
    }
}
