package com.vivo.ic.dm;

import android.content.Context;

/**
 * The download library's entry: holds the application context once init has run. Its network
 * checks (config.NetworkChecker) do nothing before that.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }
}
