package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.session.CookieSyncManager;
import com.vivo.unionsdk.utils.SafetyTask;

/** Web-mode login, first step (worker thread): puts the last account's cookies back into the WebView. */
class LoginWorkTask extends SafetyTask {
    final SdkApiAdapter adapter;
    final Activity activity;

    LoginWorkTask(SdkApiAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        CookieSyncManager.withContext(activity).syncCookies(new LoginOuterTask(this));
    }
}
