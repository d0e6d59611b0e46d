/*
 * Tracks the app's activities through Android lifecycle callbacks, keeping a foreground/background
 * flag and an ordered list of the class names of live activities. Once register hands the
 * callbacks to an Application, creating an activity appends its simple class name and destroying
 * it removes the name. Resuming any activity clears the paused flag and records it as current, and
 * pausing the top-listed activity sets the flag. Each flag change goes to the optional Listener
 * and to ConfigManager. When the last tracked name is removed, CacheCleaner.clear runs, and a
 * single shared instance is reached through InstanceHolder.
 */
package com.vivo.mobilead.activity;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PendingTask;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {
    private static final String TAG = StringDecryptor.decryptString(new byte[]{}, 50);

    /**
     * Simple class names of created and not yet destroyed activities, in creation order, with the
     * last element treated as the top; names are unique, so two live instances of one class share
     * a single entry.
     */
    private final LinkedList<String> activityStack;

    /**
     * Set true only when the top-listed activity pauses and false again on any resume; isPaused
     * reports it.
     */
    private boolean paused;
    private Listener listener;

    /**
     * Run once and then cleared on the next activity destruction of any kind, not only the last
     * one.
     */
    private PendingTask pendingTask;

    /**
     * Written only in onActivityResumed, so it still refers to the last resumed activity after
     * that activity pauses or is destroyed.
     */
    private Activity currentActivity;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new
            Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Registering at creation keeps the list in creation order, which is what
                    // isTopActivity relies on.
                    pushActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Cleared before notifying, so the listener sees isPaused() return false and
                    // ConfigManager receives setForeground(true).
                    paused = false;
                    if (listener != null) {
                        listener.onForeground();
                    }
                    ConfigManager.getInstance().onResume();
                    ConfigManager.getInstance().setForeground(!paused);
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Example: with the list [Main, Detail], pausing Detail sets paused and
                    // reports background, while pausing Main is ignored because it is not last in
                    // the list.
                    if (isTopActivity(activity)) {// 同页面内在顶层的时候切换到其它Activity会判断为后台
                        paused = true;
                        if (listener != null) {
                            listener.onBackground();
                        }
                        ConfigManager.getInstance().onPause();
                        ConfigManager.getInstance().setForeground(!paused);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The pending task runs before the name is removed, so it sees the list as it
                    // was before this destruction.
                    if (pendingTask != null) {
                        pendingTask.execute();
                        pendingTask = null;
                    }
                    removeActivity(activity);
                    // An activity whose simple name is empty, such as an anonymous class, is never
                    // added, so it never empties the list.
                    if (getActivityStack().size() == 0) {
                        LogUtil.d(TAG, XorDecoder.decode(new byte[]{}, 170));
                        CacheCleaner.clear();
                    }
                }
            };

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and with locking, so concurrent first calls still get the same object.
     */
    public static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    private ActivityTracker() {
        Handler handler = new Handler(Looper.getMainLooper());
        activityStack = new LinkedList<String>();

        paused = false;
        new LinkedHashMap<>();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Registers the lifecycle callbacks on the given application; does nothing for null.
     */
    public void register(Application app) {
        if (app == null) return;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Check out if an Activity is on back or not
     *
     * @return paused
     */
    public boolean isPaused() {
        return paused;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 获取最顶部的Activity类名
     */
    public String getTopActivityName() {
        // Returns "" rather than null when no activity is tracked.
        if (activityStack.isEmpty()) return "";
        return activityStack.getLast();
    }

    public boolean isTopActivity(Activity activity) {
        // An empty list, a null activity or an empty simple name all count as top, so a pause in
        // those cases is treated as going to the background.
        if (activityStack.size() == 0) return true;
        if (activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String top = activity.getClass().getSimpleName();
        return top.equals(activityStack.get(activityStack.size() - 1));
    }

    private void pushActivity(Activity activity) {
        if (activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) return;
        String activityName = activity.getClass().getSimpleName();
        // A second instance of an already tracked class adds nothing, so the class keeps its
        // original position.
        if (!activityStack.contains(activityName)) {
            activityStack.add(activityName);
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) return;
        String activityName = activity.getClass().getSimpleName();
        // Since names are unique, this removes the shared entry even if another instance of the
        // same class is still alive.
        activityStack.remove(activityName);
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the tracking
     * state.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * An interface monitors life circle for an application
     */
    public interface Listener {
        void onBackground();

        void onForeground();
    }

}
