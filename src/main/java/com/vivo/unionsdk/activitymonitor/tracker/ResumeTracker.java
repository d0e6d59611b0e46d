/*
 * Extends the tracker so it chooses the current activity and drives `ActivityMonitor`'s state from
 * lifecycle events. A resumed activity accepted by `ActivityClassFilter` becomes the target, and
 * any other becomes the fallback. `restoreActivities` merges earlier entries and then listens to
 * the monitor. When the monitor reaches state 2, the tracker stops listening and pushes 3, and 4
 * if the target is still tracked. After that, each event can set a new state, and the last
 * `setState` in a call wins. For example: create onto an empty map gives 3, target resume gives 4,
 * pause gives 5, stop gives 7, and the last destroy gives 6.
 */
package com.vivo.unionsdk.activitymonitor.tracker;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.activitymonitor.ActivityStateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ResumeTracker extends ActivityTracker implements ActivityStateListener {

    /**
     * Both hashes are 0 until set by a resume or restore.
     */
    private int resumedActivityHash, targetActivityHash;

    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); i++) {
            int key = activities.keyAt(i);
            LOG.d(XorDecoder.decode(new byte[]{}, 35), StringDecryptor.decrypt(new byte[]{}, 153) + key);
            // Live entries win over restored ones. A restored entry in stage 3 becomes the target.
            if (this.activities.get(key) == null) {
                this.activities.put(key, activities.valueAt(i));
                if (activities.valueAt(i).mState == 3) {
                    targetActivityHash = key;
                }
            }
        }
        // Registering triggers the monitor's UI-thread replay, which delivers state 2 here unless
        // the monitor state is 1 or 7.
        ActivityMonitor.getInstance().addListener(this);
    }

    public Activity getCurrentActivity() {
        // The target is preferred. If it was destroyed and removed, the last non-target resumed
        // activity is used, and otherwise null.
        ActivityInfo targetActivity = this.activities.get(targetActivityHash);
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 228) + targetActivityHash + XorDecoder.decode(new byte[]{}, 92) + targetActivity);
        if (targetActivity != null) {
            return targetActivity.mActivity;
        }
        ActivityInfo activityInfo = this.activities.get(resumedActivityHash);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        return null;
    }

    @Override
    public void recordActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        // Computed before the parent adds the entry, so it is true only for an event arriving
        // while nothing is tracked.
        boolean start = activities.size() == 0;
        boolean pause = false;
        boolean stop = false;
        if (state == 3) {
            if (ActivityClassFilter.accept(activity.getClass().getCanonicalName())) {
                LOG.d(XorDecoder.decode(new byte[]{}, 166), XorDecoder.decode(new byte[]{}, 239));
                targetActivityHash = hashCode;

            } else {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 151), StringDecryptor.decrypt(new byte[]{}, 25));
                resumedActivityHash = hashCode;
            }
        } else if (targetActivityHash == hashCode) {
            if (state == 5) {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 193), StringDecryptor.decrypt(new byte[]{}, 31));
                stop = true;
            } else if (state == 4) {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 234), XorDecoder.decode(new byte[]{}, 116));
                pause = true;
            }
        }
        String log = StringDecryptor.decrypt(new byte[]{}, 152) + hashCode + XorDecoder.decode(new byte[]{}, 216) + state;
        LOG.i(XorDecoder.decode(new byte[]{}, 167), log);
        // The parent must update the map before the size check below, so a destroy is counted.
        super.recordActivityState(activity, state);
        // While the monitor is still at 1, events update the map but never change the monitor
        // state.
        if (ActivityMonitor.getInstance().getState() == 1) {
            return;
        }
        if (start) {
            ActivityMonitor.getInstance().setState(3);
        }
        if (stop) {
            ActivityMonitor.getInstance().setState(7);
        }
        if (pause) {
            ActivityMonitor.getInstance().setState(5);
        } else if (state == 3) {
            if (ActivityClassFilter.accept(activity.getClass().getCanonicalName())) {
                ActivityMonitor.getInstance().setState(4);
            }
        }
        // Destroying the last tracked activity empties the map and moves the monitor to 6.
        if (activities.size() == 0) {
            ActivityMonitor.getInstance().setState(6);
        }
    }

    @Override
    public void onManagerStateChanged(int state) {
        if (state == 2) {
            // Removal is allowed mid-notification because `setState` iterates a copy. The
            // follow-up `setState` calls notify the other listeners in turn.
            ActivityMonitor.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityMonitor.getInstance().setState(3);
            }
            if (activities.get(targetActivityHash) != null) {
                ActivityMonitor.getInstance().setState(4);
            }
        }
    }
}
