package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and follows its activities, so that code without a context can reach the
 * application and the activity in front. The application hands itself in when it starts.
 */
public class SdkManager {

    /** Told the outcome of a request by its type. */
    public interface ResultListener {
        void onResult(int callbackType);
    }

    /** Told when the SDK has started, or why it has not. */
    public interface InitListener {
        void O0ooOO(sdk.InitError error, sdk.InitInfo info);
    }

    private static final SdkManager INSTANCE = new SdkManager();

    private Application application;
    private final List<Activity> liveActivities = new ArrayList<>();
    private final List<Activity> pausedActivities = new ArrayList<>();
    private Activity currentActivity;
    private FeatureFlags.Config config;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void attach(Application application) {
        this.application = application;
        liveActivities.clear();
        pausedActivities.clear();
        currentActivity = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities.add(activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                pausedActivities.remove(activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (!pausedActivities.contains(activity)) {
                    pausedActivities.add(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities.remove(activity);
                pausedActivities.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    /** The activity in front, or the last one created; null when none is alive. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void applyConfig(FeatureFlags.Config config) {
        this.config = config;
    }

    /** Activities alive (created and not yet destroyed). */
    public int getListenerCount() {
        return liveActivities.size();
    }

    /** Activities alive but paused, waiting to come back to the front. */
    public int getPendingCount() {
        return pausedActivities.size();
    }
}
