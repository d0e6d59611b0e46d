/*
 * Tracks the lifecycle stage of each activity in the process, keyed by the activity's `hashCode`,
 * through one `Application.ActivityLifecycleCallbacks` object. `register` must be given a context
 * whose application context is an `Application`. Every callback except save-instance-state funnels
 * into `recordActivityState` with codes 1–6. Because the call is virtual, a subclass override sees
 * every event. Destroyed activities are dropped, and the others are added or updated in place.
 */
package com.vivo.unionsdk.activitymonitor.tracker;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityTracker {

    protected SparseArray<ActivityInfo> activities = new SparseArray<>();

    /**
     * One stored callback object lets `unregister` remove exactly what `register` added.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity, 5);
        }

        // Saving instance state leaves the recorded stage unchanged.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity, 6);
        }
    };

    public void register(Context context) {
        final Context applicationContext = context.getApplicationContext();
        // The cast throws `ClassCastException` if the application context is not an `Application`.
        Application application = (Application) applicationContext;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        final Context applicationContext = context.getApplicationContext();
        Application application = (Application) applicationContext;
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    // 状态值：1 创建，2 启动，3 恢复，4 暂停，5 停止，6 销毁
    public void recordActivityState(final Activity activity, int state) {
        int hashCode = activity.hashCode();
        String log = XorDecoder.decode(new byte[]{}, 172) + hashCode + StringDecryptor.decrypt(new byte[]{}, 156) + state;
        LOG.d(XorDecoder.decode(new byte[]{}, 250), log);
        // Removing on destroy keeps the map limited to seen activities that are not yet destroyed.
        // The method returns so no entry is recreated.
        if (state == 6) {
            // 移除不用跟踪
            activities.remove(hashCode);
            return;
        }
        // An existing entry is updated in place, keeping the `ActivityInfo` and activity reference
        // first stored for that key.
        if (activities.get(hashCode) != null) {
            // 更新状态
            activities.get(hashCode).mState = state;
        } else {
            activities.put(hashCode, new ActivityInfo(activity, state));
        }
    }

    /**
     * Returns the live map rather than a copy, so callers that change it change the tracker.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
