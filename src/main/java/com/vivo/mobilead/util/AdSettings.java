/*
 * Supplies the host app's settings that go into ad requests, through one shared instance. The app
 * context comes from AppContextManager, and package values are read from the PackageManager
 * through it. The OAID comes from OaidHelper, and the user agent comes from the http.agent system
 * property. Each getter looks its value up again on every call and falls back to "" or 0 when the
 * context, package info or value is missing. Only the start time is fixed.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.deviceid.OaidHelper;
import com.vivo.mobilead.manager.AppContextManager;

/**
 * The media's settings that go into every ad request; app values are read from the package.
 */
public class AdSettings {

    private static final AdSettings INSTANCE = new AdSettings();

    /**
     * Taken once, when the singleton is built at class load, so every request in the process
     * carries the same value: milliseconds since the epoch, as decimal text.
     */
    private final String operateTime = String.valueOf(System.currentTimeMillis());

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextManager.getInstance().getContext();
    }

    /**
     * Gives null instead of throwing when there is no context or the lookup fails, so the version
     * getters can turn that into 0 or "".
     */
    private static PackageInfo packageInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public String getOaid() {
        Context context = context();
        if (context == null) {
            return "";
        }
        // The shared helper gets the current context before each read, and a null OAID becomes "".
        OaidHelper.getInstance().setContext(context);
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getToken() {
        return "";
    }

    public String getCid() {
        return "";
    }

    public String getGpsType() {
        return "";
    }

    /** The time the SDK started in this process. */
    public String getOperateTime() {
        return operateTime;
    }

    public String getMediaId() {
        return AppContextManager.getInstance().getAppId();
    }

    public String getMediaKey() {
        return "";
    }

    public String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        // A missing package info and a missing versionName both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Whether the media allows the device ids in requests. */
    public boolean isAllowed() {
        return true;
    }

    /** Whether the media limits the permission checks. */
    public boolean isLimited() {
        return false;
    }

    public boolean isPermitted() {
        return true;
    }

    public boolean isExternalCacheAllowed() {
        return false;
    }
}
