/*
 * Tells whether an app for a link or a package name is present on the device.
 */
package app.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/** 判断链接或包名对应的应用是否已安装 */
public class PackageChecker {

    /** 带 scheme 的链接看是否有应用能打开，否则按包名查找 */
    public static boolean isInstalled(Context context, String url) {
        // A null context or empty text answers false instead of throwing.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Text containing "://" is treated as a link and counts as installed when some activity
        // resolves the VIEW intent for it.
        if (url.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return intent.resolveActivity(pm) != null;
        }
        // Otherwise the text is taken as a package name; getPackageInfo throws
        // NameNotFoundException when no such package exists.
        try {
            pm.getPackageInfo(url, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
