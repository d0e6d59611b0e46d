/*
 * Reads facts about the device for ad requests: screen, model, network, operator, Android id,
 * memory and storage. The single instance is created lazily, and each getInstance call with a
 * non-null context replaces the context it holds. The no-argument form takes that context from
 * AppContextManager. Most getters read through the held context, so one must have been set before
 * they are called. The model and device tag read only Build fields.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.mobilead.deviceid.OaidHelper;
import com.vivo.mobilead.manager.AppContextManager;

/**
 * The device's facts that the ad requests carry.
 */
public class DeviceInfo {

    /**
     * volatile so that the double-checked creation below hands other threads a fully built
     * instance.
     */
    private static volatile DeviceInfo instance;

    private Context context;

    public static DeviceInfo getInstance() {
        return getInstance(AppContextManager.getInstance().getContext());
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        if (context != null) {
            // The application context is kept when there is one, so a passed Activity is not held
            // by the singleton. A later call overwrites it.
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /** The OAID sent with ad requests of the given kind. */
    public String getOaid(int adType) {
        // This getter returns "" before any context is set.
        if (context == null) {
            return "";
        }
        OaidHelper.getInstance().setContext(context);
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getNetworkType() {
        // 0 for no connection, 1 for wifi, 2 for any other, looked up fresh through CacheCleaner.
        return CacheCleaner.getConnectionType(context);
    }

    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getDeviceTag() {
        return Build.BRAND + "_" + Build.DEVICE;
    }

    public long getTotalMemory() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // With no ActivityManager, totalMem keeps its default of 0.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    public long getStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Total size of the data partition, not its free space.
        return stat.getTotalBytes();
    }

    public String getResolution() {
        // Width first, for example 1080*2340.
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /** 1 when the request carries an OAID token, else 0. */
    public int getTokenType() {
        // Asks with ad type 0; any non-empty OAID gives 1.
        return getOaid(0).isEmpty() ? 0 : 1;
    }
}
