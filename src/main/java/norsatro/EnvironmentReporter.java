/*
 * Wraps another ReportSource and adds environment and touch fields to the AdData that it builds.
 * buildReport lets the delegate build the report first, then fills more fields from static calls
 * on f. It attaches an id only when reportIdEnabled is set, and reuses one static cached id when
 * cacheEnabled is set. recordTouch is called separately for each touch event: on down and up it
 * reloads config and flags, then, gated by touchEnabled and pollEnabled, writes results from f
 * into the same AdData and dispatches analytics events when a result is positive. The static flags
 * and cachedId are shared by every instance.
 */
package norsatro;

import app.component.AppComponents;

import ad.view.core.AdData;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.qq.e.comm.plugin.m0.f;

import app.util.FloatParser;
import app.util.DensityUtil2;

import app.analytics.AnalyticsParams;
import app.analytics.EventDispatcher;

import org.json.JSONObject;

public class EnvironmentReporter implements ReportSource {
    /**
     * Gates the touch branch of recordTouch, and is read after the config reload on every down or
     * up event.
     */
    public static Boolean touchEnabled;

    /**
     * Gates the poll branch of recordTouch, which runs on down and up independently of
     * touchEnabled.
     */
    public static Boolean pollEnabled;

    /**
     * If enabled, the id is computed once and kept in memory.
     */
    public static Boolean cacheEnabled;

    /**
     * When set, buildReport writes an id into textField70; when cacheEnabled is also set, that id
     * comes from cachedId.
     */
    public static Boolean reportIdEnabled;

    /**
     * Static, so one cached id is shared by all instances; a null or empty value is treated as not
     * yet computed.
     */
    public static String cachedId;

    public final Context appContext;

    public final ReportSource delegate;

    public EnvironmentReporter(Context context, ReportSource delegate) {
        // The application context is kept instead of the one passed in, so the reporter does not
        // hold on to an activity or view context.
        this.appContext = context.getApplicationContext();
        this.delegate = delegate;
    }

    public void recordTouch(MotionEvent motionEvent, boolean areaEnabled,
                            AdData adData,
                            int parentOffsetX, int parentOffsetY) {
        if (motionEvent == null || adData == null || appContext == null) {
            return;
        }

        int action = motionEvent.getAction();
        // Only down and up are handled; move and cancel events leave adData untouched.
        if (action ==  MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP) {
            // Config and flags are reloaded on every down and up, before the static flags are read
            // below.
            AppComponents.getInstance().loadConfig();
            ReportFlags.load();
            Boolean touchFlag = touchEnabled;

            if (touchFlag && f.OOO0o0OO()) {
                JSONObject jb = f.O0O0o0o0();
                // A missing or non-numeric "data" key gives -1, which takes the sentinel branch
                // below; the offsets fall back to 0 when FloatParser cannot parse them.
                int data = jb.optInt("data", -1);
                float offsetX = FloatParser.parseFloatOr(jb.optString("offsetx"), 0);
                float offsetY  = FloatParser.parseFloatOr(jb.optString("offsety"), 0);

                if (data >= 0) {
                    int x, y;
                    // With areaEnabled, raw screen coordinates are used; otherwise view-local
                    // coordinates are truncated and then shifted by the parent offset. Example:
                    // getX 100.7, offsetx 20 and parentOffsetX 30 give (int) 80.7 + 30 = 110 px,
                    // which is then converted to dp.
                    if (areaEnabled) {
                        x = (int) (motionEvent.getRawX() - offsetX);
                        y = (int) (motionEvent.getRawY() - offsetY);
                    } else {
                        x = (int) (motionEvent.getX() - offsetX) + parentOffsetX;
                        y = (int) (motionEvent.getY() - offsetY) + parentOffsetY;
                    }

                    AnalyticsParams analyticsParams;
                    // Down results go to fields 76 to 79 and up results to fields 80 to 83, so one
                    // tap fills both sets on the same AdData.
                    if (action == MotionEvent.ACTION_DOWN) {
                        adData.textField76 = String.valueOf(data);
                        adData.textField77 =
                                String.valueOf(DensityUtil2.pxToDp(appContext, x));
                        adData.textField78 =
                                String.valueOf(DensityUtil2.pxToDp(appContext, y));
                        // A result of 0 still records the coordinates, but it neither sets the
                        // caller nor dispatches an event; only positive results do both.
                        if (data > 0) {
                            adData.textField79 = jb.optString("caller");
                            analyticsParams = new AnalyticsParams(jb);
                            EventDispatcher.dispatch(9300003, null,
                                    action, analyticsParams);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        adData.textField80 = String.valueOf(data);
                        adData.textField81 =
                                String.valueOf(DensityUtil2.pxToDp(appContext, x));
                        adData.textField82 =
                                String.valueOf(DensityUtil2.pxToDp(appContext, y));
                        if (data > 0) {
                            adData.textField83 = jb.optString("caller");
                            analyticsParams = new AnalyticsParams(jb);
                            EventDispatcher.dispatch(
                                    9300003, null,
                                    action, analyticsParams);
                        }
                    }
                } else {
                    // A negative result stores -999 in place of both coordinates, so the report
                    // still carries the result code.
                    if (action == MotionEvent.ACTION_DOWN) {
                        adData.textField76 = String.valueOf(data);
                        adData.textField77 = String.valueOf(-999);
                        adData.textField78 = String.valueOf(-999);
                    } else if (action == MotionEvent.ACTION_UP) {
                        adData.textField80 = String.valueOf(data);
                        adData.textField81 = String.valueOf(-999);
                        adData.textField82 = String.valueOf(-999);
                    }
                }
            }

            Boolean pollFlag = pollEnabled;

            if (pollFlag) {
                JSONObject jb = f.OOO0OOO();
                int data = jb.optInt("data", -1);
                // The poll result is recorded even when it is zero or negative; only a positive
                // value adds the caller and dispatches event 9300002 with action 0.
                adData.textField84 = String.valueOf(data);
                if (data > 0) {
                    adData.textField85 = jb.optString("caller");
                    EventDispatcher.dispatch(
                            9300002, null, 0,
                            new AnalyticsParams(jb));
                }
            }
        }
    }

    @Override
    public AdData buildReport() {
        // The delegate's report is built first and then extended, so fields set here overwrite any
        // that the delegate set with the same name.
        AdData adData = delegate.buildReport();
        adData.textField69 = String.valueOf(f.OOOOOO());
        // Config is reloaded only when either flag is still null, unlike recordTouch, which
        // reloads on every down and up.
        if (reportIdEnabled == null || cacheEnabled == null) {
            AppComponents.getInstance().loadConfig();
            ReportFlags.load();
        }
        if (reportIdEnabled) {
            if (cacheEnabled) {
                // The id is computed on first use and reused afterwards; it is computed again
                // whenever the cached string is null or empty.
                if (TextUtils.isEmpty(cachedId)) {
                    cachedId = String.valueOf(f.o0O0OO());
                }
                adData.textField70 = cachedId;
            } else {
                // Without caching, a new id is fetched from f for every report.
                adData.textField70 = String.valueOf(f.o0O0OO());
            }
        }
        adData.textField71 = String.valueOf(f.OooOO());
        // Only the second element of the pair returned by f.oO0O0O is reported.
        adData.textField72 = String.valueOf(f.oO0O0O().second);
        adData.textField73 = String.valueOf(f.O0o0oO0());
        adData.textField74 = String.valueOf(f.OOOOOo());
        // This constant is written on every report.
        adData.textField75 = "2";

        adData.textField37 = f.O0O0Oo();
        adData.textField38 = f.OOOOOOO();
        adData.textField39 = String.valueOf(f.o0Oo0o0());
        return adData;
    }
}
