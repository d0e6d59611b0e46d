package com.ad.pay;

import android.app.Application;

import com.vivo.mobilead.manager.AppContextManager;

/**
 * The app's start: hands the Application to what must run before any screen.
 */
public class PayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextManager.getInstance().init(this, "");
    }
}
