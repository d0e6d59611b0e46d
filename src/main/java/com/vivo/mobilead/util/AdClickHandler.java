package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.Map;

/**
 * Carries out an ad's click: opens its app when it is installed, else the app's store page, or the
 * ad's web page. Answers the click type: 1 app opened, 2 store page, 3 web page, 0 nothing opened.
 */
public class AdClickHandler {

    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo) {
        if (context == null || adModel == null) {
            return 0;
        }
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
            String packageName = appInfo.getPackageName();
            if (FlagUtils.isAppInstalled(context, packageName)) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null && start(context, launch)) {
                    return 1;
                }
            }
            if (start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
                return 2;
            }
        }
        if (adModel.getWebInfo() != null && !TextUtils.isEmpty(adModel.getWebInfo().getUrl())
                && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getWebInfo().getUrl())))) {
            return 3;
        }
        return 0;
    }

    /** The click with extra report parameters; they go with the click's report, not its action. */
    public static int handleClickWithExtra(Context context, AdModel adModel, AdClickInfo clickInfo, Map<String, String> extras) {
        return handleClick(context, adModel, clickInfo);
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Told before a click is carried out (true keeps it from being carried out) and when nothing could be opened. */
    public interface Callback {
        boolean shouldIntercept(AdModel adModel);

        void onOpenFailed(AdModel adModel);
    }

    /** The click, unless the callback takes it first; the callback hears when nothing opened. */
    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo, Callback callback) {
        if (callback != null && callback.shouldIntercept(adModel)) {
            return 0;
        }
        int type = handleClick(context, adModel, clickInfo);
        if (type == 0 && callback != null) {
            callback.onOpenFailed(adModel);
        }
        return type;
    }
}
