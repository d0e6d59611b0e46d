/*
 * Callbacks for one animated ad: readiness, reports, logs, errors and closing, then play start and
 * end, clicks, shown views and raw touches; every Map parameter is a raw, untyped map.
 */
package ads.events;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Receives what an animated ad does: ready, reports, logs, errors, close, play, clicks, shows and
 * touches.
 */
public interface AdEventListener {
    void onReady();

    void onReport(String event, int type, int value, Map params);

    void onLog(String tag, int level, String message);

    void onError(String message);

    void onClose();

    void onPlayStart(String name, int index, int count, int duration, Map params);

    void onPlayEnd(String name, int index, int count, int duration, Map params);

    /**
     * The click position comes as int coordinates, while onFling passes float velocities with its
     * two MotionEvents.
     */
    void onClick(String name, int x, int y, int action, Map params);

    void onViewShown(View view, Map params);

    void onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

    void onTouch(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);
}
