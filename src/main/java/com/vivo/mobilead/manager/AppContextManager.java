package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.mobilead.activity.ActivityTracker;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.CacheCleaner;

/**
 * The ad SDK's context holder. The app's start hands it the Application; it starts the SDK's
 * activity tracking, the download library, the disk caches and the database, and registers the
 * network-change receiver.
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
        AppContextHolder.context = this.context;
        ActivityTracker.getInstance().register(application);
        DownloadUtils.init(application);
        CacheManager.getInstance().initCaches(application);
        DatabaseManager.getInstance().init(application);
        application.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /** 0 no connection, 1 wifi, 2 other. */
    public int getConnectionType() {
        return CacheCleaner.getConnectionType(context);
    }
}
