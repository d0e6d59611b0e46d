package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.report.StatReporter;

/**
 * Times one session of the game: a clock that start and resume run and stop halts. When the game's
 * last activity goes the session is prepared; when the game is in front again it is finished: the
 * time counted is reported and the next session begins.
 */
public class UnionFlow {
    private final Context context;
    private final int appType;
    private long startedAt;
    private long playedMillis;
    private boolean ready;

    public UnionFlow(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isReady() {
        return ready;
    }

    public void resume() {
        start();
    }

    public void start() {
        if (startedAt == 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Adds the running stretch to the session's play time. */
    public void stop() {
        if (startedAt != 0) {
            playedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0;
        }
    }

    public void prepare() {
        stop();
        ready = true;
    }

    public void finish() {
        stop();
        StatReporter.reportEvent(context, "sessionTime", String.valueOf(appType), String.valueOf(playedMillis));
        playedMillis = 0;
        ready = false;
        start();
    }
}
