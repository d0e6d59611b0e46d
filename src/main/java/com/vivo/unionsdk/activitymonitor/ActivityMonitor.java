/*
 * Keeps a single process-wide integer state that starts at 1, plus a list of listeners that
 * `setState` notifies synchronously whenever the value changes. `addListener` registers a listener
 * once and then, on the UI thread, replays states from 1 up to the current one, so late listeners
 * catch up. `init` hooks a `ResumeTracker` into the application's lifecycle callbacks and seeds it
 * with earlier recorded activities. `getCurrentActivity` asks that tracker.
 */
package com.vivo.unionsdk.activitymonitor;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitymonitor.tracker.ResumeTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 记录前台界面状态，并通知状态变化
 */

public class ActivityMonitor {

    private int currentState = 1;
    private List<ActivityStateListener> listeners = new ArrayList<>();
    private ActivityMonitor() {
    }

    private ResumeTracker activityTracker = new ResumeTracker();

    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        notifyListenerOnUiThread(listener);
    }

    private void notifyListenerOnUiThread(final ActivityStateListener listener) {
        // The state is read now, not inside the task, so the replay matches the state at
        // registration even if it changes before the UI thread runs the task.
        final int state = currentState;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // 依次补发状态，直到当前状态
                listener.onManagerStateChanged(1);
                // Replay by state: 2 or 6 sends 1,2; 3 or 5 sends 1,2,3; 4 sends 1,2,3,4. Any
                // other value, such as 1 or 7, sends only 1.
                if (state == 2 || state == 6) {
                    listener.onManagerStateChanged(2);
                }
                if (state == 3 || state == 5) {
                    listener.onManagerStateChanged(2);
                    listener.onManagerStateChanged(3);
                }
                if (state == 4) {
                    listener.onManagerStateChanged(2);
                    listener.onManagerStateChanged(3);
                    listener.onManagerStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> activities) {
        activityTracker.register(context);
        activityTracker.restoreActivities(activities);
    }

    public int getState() {
        return currentState;
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    public void setState(int state) {
        // A repeated value returns early, so listeners never receive the same state twice in a
        // row.
        if (currentState == state) {
            String log = StringDecryptor.decrypt(new byte[]{}, 190) + state;
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 26), log);
            return;
        }
        currentState = state;
        String log = StringDecryptor.decrypt(new byte[]{}, 202) + state;
        LOG.d(XorDecoder.decode(new byte[]{}, 90), log);

        // Listeners are notified from a snapshot, so a listener that removes itself during the
        // callback (as `ResumeTracker` does on state 2) does not disturb the loop.
        List<ActivityStateListener> copiedObjs = new ArrayList<>(listeners);
        for (ActivityStateListener listener : copiedObjs) {
            listener.onManagerStateChanged(state);
        }
    }

    public static class InstanceHolder {

        /**
         * The holder class is initialised on first use, and JVM class initialisation creates the
         * one instance.
         */
        private static final ActivityMonitor instance = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return instance;
        }
    }

    public static ActivityMonitor getInstance() {
         return InstanceHolder.getInstance();
    }

    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

}
