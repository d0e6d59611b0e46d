/*
 * Records Android activity lifecycle states per task as lifecycle callbacks arrive: taskStates
 * maps each task id to an insertion-ordered map from activity hashCode to the latest state code.
 * Every callback except save-instance-state writes a code through recordState, and a real destroy
 * removes the activity's entry. A destroy caused by a configuration change instead leaves code 6,
 * so the next onActivityCreated in that task finds it as the last entry and drops the old
 * instance. A newly created activity whose task's last entry is stopped has its hash kept in
 * stoppedActivityHash until that activity is destroyed.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built tracker to
     * other threads.
     */
    public static volatile ActivityTracker2 instance = null;
    /**
     * Re-putting an existing hash only updates its code; LinkedHashMap keeps the key at its first
     * insertion position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    /**
     * Zero when no such activity is recorded.
     */
    public int stoppedActivityHash = 0;

    public static ActivityTracker2 getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker2.class) {
                if (instance == null) {
                    instance = new ActivityTracker2();
                }
            }
        }
        return instance;
    }

    public final LinkedHashMap<Integer, Integer> getTaskActivities(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<Integer, Integer>();
            taskStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    public int getStoppedActivityHash() {
        return stoppedActivityHash;
    }

    // state codes: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change
    public final void recordState(Activity activity, int event) {
        getTaskActivities(activity).put(activity.hashCode(), event);
    }

    public final void logEvent(Activity activity, String event) {
    }

    /**
     * Walks the whole map and keeps the final entry, which is the activity first inserted most
     * recently, not the one updated last; null for a task with no entries.
     */
    public final Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> last = null;
        for (Map.Entry<Integer, Integer> entry : getTaskActivities(activity).entrySet()) {
            last = entry;
        }
        return last;
    }

	@Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            if (lastState.getValue() == 6) {
                getTaskActivities(activity).remove(lastState.getKey());

            } else if (lastState.getValue() == 5) {
                stoppedActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, StringDecryptor.decryptString(new byte[]{}, 135));
        recordState(activity, 1);
    }

	@Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);

        } else {
            getTaskActivities(activity).remove(activity.hashCode());
        }
        // Clears the remembered hash once that same activity goes away, whether or not the destroy
        // is a configuration change.
        if (activity.hashCode() == stoppedActivityHash) {
            stoppedActivityHash = 0;
        }
        logEvent(activity, StringDecryptor.decryptString(new byte[]{}, 1));
    }

	@Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, XorDecoder.decode(new byte[]{}, 205));
        recordState(activity, 4);
    }

	@Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecryptor.decryptString(new byte[]{}, 227));
        recordState(activity, 3);
    }

	@Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

	@Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, XorDecoder.decode(new byte[]{}, 83));
        recordState(activity, 2);
    }

	@Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, XorDecoder.decode(new byte[]{}, 42));
        recordState(activity, 5);
    }
}
