package com.vivo.unionsdk.activitymonitor;

/** Hears the foreground states of the game (1..7) that ActivityMonitor passes through. */
public interface ActivityStateListener {
    void onManagerStateChanged(int state);
}
