package norsatro;

import android.content.Context;
import android.content.SharedPreferences;

import app.component.AppComponents;

/**
 * Loads the report sources' switches from the ad report settings ("ad_report_config"
 * preferences); a switch that is not set is off.
 */
final class ReportFlags {

    static final String PREFS = "ad_report_config";

    private ReportFlags() {
    }

    static void load() {
        Context context = AppComponents.getInstance().getContext();
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        EnvironmentReporter.touchEnabled = settings.getBoolean("touch", false);
        EnvironmentReporter.pollEnabled = settings.getBoolean("poll", false);
        EnvironmentReporter.cacheEnabled = settings.getBoolean("cache_id", false);
        EnvironmentReporter.reportIdEnabled = settings.getBoolean("report_id", false);
        TouchReporter.viewStateEnabled = settings.getBoolean("view_state", false);
    }
}
