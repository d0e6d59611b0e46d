package com.vivo.mobilead.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts an ad as exposed once at least half of its view is on the screen, and then runs the
 * exposure report it was given. Each tracking is known by the time stamp the view holds under the
 * tag key 538120228; a click counts the ad as exposed at once, and a cancel drops the tracking.
 */
public class ExposureTracker {
    private static final int TIME_KEY = 538120228;
    private static final ExposureTracker instance = new ExposureTracker();

    private final Map<Long, Tracking> trackings = new HashMap<>();

    public static ExposureTracker getInstance() {
        return instance;
    }

    public void startTracking(final View view, AdDetail adDetail, SafeRunnable exposure, AdModel adModel) {
        Object time = view.getTag(TIME_KEY);
        final long key = time instanceof Long ? (Long) time : 0L;
        final Tracking tracking = new Tracking(view, exposure);
        cancel(key);
        trackings.put(key, tracking);
        tracking.listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Rect visible = new Rect();
                if (view.isShown() && view.getGlobalVisibleRect(visible)
                        && 2L * visible.width() * visible.height() >= (long) view.getWidth() * view.getHeight()) {
                    expose(key);
                }
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(tracking.listener);
    }

    /** A click on the ad: it counts as exposed if it was not yet. */
    public void markClicked(long key) {
        expose(key);
    }

    public void cancel(long key) {
        Tracking tracking = trackings.remove(key);
        if (tracking != null) {
            tracking.view.getViewTreeObserver().removeOnPreDrawListener(tracking.listener);
        }
    }

    private void expose(long key) {
        Tracking tracking = trackings.get(key);
        if (tracking != null) {
            cancel(key);
            tracking.exposure.run();
        }
    }

    private static class Tracking {
        final View view;
        final SafeRunnable exposure;
        ViewTreeObserver.OnPreDrawListener listener;

        Tracking(View view, SafeRunnable exposure) {
            this.view = view;
            this.exposure = exposure;
        }
    }
}
