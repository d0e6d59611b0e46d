package ad.view;

import android.view.MotionEvent;

/**
 * Receives the touches on an ad view.
 */
public interface TouchCallback {
    void O0ooOO(MotionEvent event);
}
