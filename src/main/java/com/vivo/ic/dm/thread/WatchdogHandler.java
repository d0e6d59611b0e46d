/*
 * Handler for a named looper thread that releases the thread once it has been idle.
 * sendMessageAtTime tracks the latest time any ordinary message is due and cancels a pending
 * watchdog message. After each dispatch, checkTimeout arms the watchdog message 10 seconds out
 * once no ordinary message is due later. When the watchdog message arrives, handleMessage asks
 * ThreadManager to quit the looper and forget this name, and timedOut stops any further arming.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

class WatchdogHandler extends Handler {

    private static final int WATCHDOG_TIMEOUT_MS = 10000;
    /**
     * Any caller message using this what would be handled as the watchdog.
     */
    private static final int WATCHDOG_WHAT = -27;

    private final String threadName;
    private boolean timedOut = false;
    /**
     * Starts at -1 and only ever moves to a later time.
     */
    private long lastScheduledTime = -1;

    public WatchdogHandler(String name, Looper looper) {
        super(looper);
        this.threadName = name;
        log(XorDecoder.decode(new byte[0], 54));
    }

    // Once no message is pending in the future, schedule the thread to be released after the idle timeout.
    private void checkTimeout() {
        if (timedOut) {
            return;
        }

        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastScheduledTime;
        log(XorDecoder.decode(new byte[0], 246) + elapsedTime
                + StringDecryptor.decryptString(new byte[0], 176));

        // Negative while an ordinary message is still due later; for example, now 1000 and
        // lastScheduledTime 5000 gives -4000, so nothing is armed until that message has been
        // dispatched.
        if (elapsedTime < 0) {
            return;
        }

        removeMessages(WATCHDOG_WHAT);
        // Arming also passes through sendMessageAtTime, but the what check there keeps it from
        // moving lastScheduledTime or cancelling itself.
        sendEmptyMessageDelayed(WATCHDOG_WHAT, WATCHDOG_TIMEOUT_MS);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(XorDecoder.decode(new byte[0], 103) + msg.what);

        super.dispatchMessage(msg);
        // The message has already run, so any posts it made have raised lastScheduledTime before
        // checkTimeout compares against it.
        checkTimeout();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decryptString(new byte[0], 217) + msg.what);
        if (msg.what == WATCHDOG_WHAT) {
            // This runs on the looper's own thread, and removeHandler quits this looper, so the
            // thread ends once this dispatch returns.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(WATCHDOG_WHAT);
            timedOut = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecryptor.decryptString(new byte[0], 233) + msg.what);

        // Only a strictly later due time counts: after a message due at 5000, a new one due at
        // 3000 leaves lastScheduledTime at 5000 and keeps any pending watchdog.
        if (msg.what != WATCHDOG_WHAT && lastScheduledTime < uptimeMillis) {
            lastScheduledTime = uptimeMillis;
            removeMessages(WATCHDOG_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {

        String msg = threadName + XorDecoder.decode(new byte[0], 5) + message;
        VLog.d(StringDecryptor.decryptString(new byte[0], 36), msg);
    }
}
