package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an ad's exposure report after the exposure delay the ad asks for. Each timer is known by the time
 * stamp the ad was shown at; a click on the ad counts it as exposed at once, and a cancel drops the timer.
 */
public class AdTimer {
    private static final AdTimer instance = new AdTimer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> timers = new HashMap<>();

    public static AdTimer getInstance() {
        return instance;
    }

    public synchronized void schedule(final long key, final Runnable exposure, long delayMs, AdModel adModel) {
        cancel(key);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                synchronized (AdTimer.this) {
                    timers.remove(key);
                }
                exposure.run();
            }
        };
        timers.put(key, timer);
        handler.postDelayed(timer, delayMs);
    }

    /** A click on the ad: a pending exposure runs now. */
    public void pause(long key) {
        Runnable timer;
        synchronized (this) {
            timer = timers.get(key);
            if (timer != null) {
                handler.removeCallbacks(timer);
            }
        }
        if (timer != null) {
            timer.run();
        }
    }

    public synchronized void cancel(long key) {
        Runnable timer = timers.remove(key);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
    }
}
