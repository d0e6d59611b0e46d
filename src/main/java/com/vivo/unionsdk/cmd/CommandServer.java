package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** What the SDK knows of other games on the device: the app type each declares in its meta-data. */
public class CommandServer {
    public static final String META_APP_TYPE = "vivounion.appType";
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CommandServer getInstance(Context context) {
        return new CommandServer(context);
    }

    /** The package's app type, -1 when it declares none or is not installed. */
    public int getAppType(String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? -1 : info.metaData.getInt(META_APP_TYPE, -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
