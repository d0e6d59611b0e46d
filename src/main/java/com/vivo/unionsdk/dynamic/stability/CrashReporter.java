/*
 * Keeps one process-wide reporter that logs errors and, once it has a context, sends them as
 * "sdkCrash" stat events; uncaught exceptions whose stack trace mentions the SDK's package are
 * reported before the earlier default handler runs.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

/** Reports the SDK's errors, and the crashes of the process that pass through the SDK's code. */
public class CrashReporter {
    public static final String EVENT_CRASH = "sdkCrash";
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Context context;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the first init installs the handler; later calls return here, so handlers never
        // stack.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // A plain substring test on the whole stack trace text, causes included, decides
                // whether the crash counts as the SDK's.
                if (Log.getStackTraceString(throwable).contains("com.vivo.unionsdk.")) {
                    report(throwable, true);
                }
                // Passing the exception on to the earlier handler keeps whatever crash handling
                // was in place before.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /** Reports an error; fatal for one that ended a job. */
    public void report(Throwable throwable, boolean fatal) {
        LOG.e("CrashReporter", "fatal=" + fatal, throwable);
        // Before init there is no context, so the error is only logged.
        if (context != null) {
            StatReporter.reportEvent(context, EVENT_CRASH, String.valueOf(fatal), String.valueOf(throwable));
        }
    }

    public void reportCrash(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }
}
