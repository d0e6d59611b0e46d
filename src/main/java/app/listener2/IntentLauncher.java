/*
 * Opens an ad's landing URL with an ACTION_VIEW intent, using the context from AppComponents when
 * none is given, and logs instead of throwing when no activity can handle the URL.
 */
package app.listener2;

import app.stats.AdStatistics;

import app.component.AppComponents;

import android.content.Context;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import app.util.Logger;

import app.model.AdData;

public class IntentLauncher {

    public static void launchIntent(Context context, AdData adData, boolean newTask) {
        AdStatistics.prepare();
        // Without a caller context the AppComponents context is used, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity context, so newTask
        // is forced on.
        if (context == null) {
            context = AppComponents.getInstance().getContext();
            newTask = true;
        }
        Intent intent = new Intent();
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppComponents.getInstance().getEventBus();
        // opens the ad's landing page
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(adData.getLandingUrl()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(e.getMessage(), e);
        }
    }
}
