package com.plugin.runtime;

import android.view.MotionEvent;

/**
 * Receives every touch of the game activity and keeps the last one, so that the plugins (ad
 * click reports) can read where and when the user last touched.
 */
public class TouchPlugin {

    private static final TouchPlugin INSTANCE = new TouchPlugin();

    private MotionEvent lastTouch;

    public static TouchPlugin getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatchTouchEvent(MotionEvent event) {
        if (lastTouch != null) {
            lastTouch.recycle();
        }
        lastTouch = MotionEvent.obtain(event);
    }

    /** A copy of the last touch, or null before the first. */
    public synchronized MotionEvent getLastTouch() {
        return lastTouch == null ? null : MotionEvent.obtain(lastTouch);
    }
}
