/*
 * Opens a URL in the app's in-house browser activity by starting the activity named by
 * PropertyReader, with a delegate-name extra and the URL. The two public shortcuts differ only in
 * the adData and type they pass.
 */
package ads.core;

import app.component.AppComponents;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.PropertyReader;

import ad.model.AdData;

public class BrowserLauncher {

    /** 为内置浏览器准备打开URL的Intent */
    public static boolean launchBrowser(String url, AdData adData, int type) {
        // A null or empty URL returns false without starting anything; true means startActivity
        // was called.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AppComponents app = AppComponents.getInstance();
        Context context = app.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, PropertyReader.getAdActivityName());
        intent.putExtra("gdt_activity_delegate_name", "innerBrowser");
        intent.putExtra("url", url);
        AppComponents.getInstance().getPluginLoader();
        // The context comes from AppComponents rather than an Activity, and Android requires
        // NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** 打开普通URL */
    public static boolean openUrl(String url) {
        return launchBrowser(url, null, 0);
    }

    /** 打开广告URL */
    public static boolean openAdUrl(AdData adData, String url) {
        return launchBrowser(url, adData, 1);
    }
}
