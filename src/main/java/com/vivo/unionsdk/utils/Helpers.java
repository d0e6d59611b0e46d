/*
 * Groups static helpers for the environment (vendor, plug-in class loader, system-app flags,
 * process name), installed packages (version code and name, APK signature digest), string parsing
 * with defaults, and activity actions. Helpers that take no Context reach the running Application
 * through reflection and fall back to a fixed answer when that fails. Nothing is cached, so each
 * call asks the platform again.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.SdkClientManager;

import java.security.MessageDigest;

/** Small device, package and conversion helpers of the SDK. */
public class Helpers {

    /** The running application, for the helpers that the callers give no context. */
    private static Context appContext() {
        try {
            // Calls the hidden static ActivityThread.currentApplication by reflection; any
            // failure, including blocked access, gives null.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the SDK's client runs from a plug-in's class loader instead of the app's own. */
    public static boolean isDynamicEnv() {
        // Class loaders are compared by identity: a client loaded from a plug-in APK has its own
        // loader.
        return SdkClientManager.getInstance().getClientClassLoader() != Helpers.class.getClassLoader();
    }

    public static boolean isVivoMobile() {
        // Either field matching, ignoring case, is enough.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** True for an app the user installed, not one the system image holds. */
    public static boolean isThirdApp() {
        Context context = appContext();
        if (context == null) {
            // Without a context the app is treated as user-installed.
            return true;
        }
        // An updated system app also counts as a system app.
        return (context.getApplicationInfo().flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0;
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Only "true", in any case, gives true; "yes" or "1" give false, not the default.
        return Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // A null value throws on trim and falls to the default, like "4.2" or an overflow such
            // as "3000000000"; " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // DirectUpdateTask reads any negative result as not installed.
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "versionName_versionCode" of the app itself. */
    public static String formatPackageVersion(Context context) {
        // For versionName 1.2.0 and code 120 this gives "1.2.0_120".
        return getAppVersionName(context, context.getPackageName()) + "_" + getAppVersionCode(context, context.getPackageName());
    }

    /** SHA-256 of the first signature of an APK file, in upper-case hex; null when it can't be read. */
    public static String getSignatureSha256(String apkPath) {
        Context context = appContext();
        if (context == null || apkPath == null) {
            return null;
        }
        try {
            // The archive is parsed from its path, so the APK need not be installed.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed; any further signers are ignored.
            Signature signature = info.signatures[0];
            return toHex(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Package-private, so FileUtils can reuse it and lower-case the result.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives the unsigned value, so byte -1 becomes "FF" and each byte is always
            // two digits.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String getCurrentProcessNameNew(Context context) {
        // API 28 gives the name directly; older versions search the running processes for this
        // pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name, which is the default name of the main process.
        return context.getPackageName();
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the browser open as its own task, apart from the caller's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        // Reached only if killProcess returns, as a second way to end the process.
        System.exit(0);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
