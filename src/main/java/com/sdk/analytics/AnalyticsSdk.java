/*
 * Declares an analytics front end whose tracking, payment, level, profile, lifecycle and upload
 * calls are all native methods, so the Java side only holds state and offers static accessors.
 * Events queued in pendingEvents can be read through getPendingEvents and passed with an
 * Application to the private initPending through forwardInit, so code outside the class reaches
 * both. A worker Thread is built with each instance and handed out by getWorkerThread, and no Java
 * code here starts it. Both the class and the thread's anonymous subclass run their own
 * EcMQTs.classes2Init0 call, each with its own number, when first loaded.
 */
package com.sdk.analytics;

import analytics.service.AnalyticsTracker;

import app.events.Badge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.EcMQTs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.base.AnalyticsBase;

public class AnalyticsSdk extends AnalyticsBase {
    /**
     * TAG is null, so any use of it as a log tag or in string building has to allow for null.
     */
    public static final String TAG = null;
    /**
     * Each entry pairs an event id with its string parameters; the list is final, so the same
     * object lives as long as the instance and is what getPendingEvents returns.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Starts empty and is final, so the list object is never replaced, only its contents.
     */
    private final List<AnalyticsTracker> listeners = new ArrayList<>();
    /**
     * Starts at -1 rather than 0, so a fresh instance can be told apart from one whose index was
     * set to the first position.
     */
    private int sessionIndex = -1;
    private boolean started = false;
    /**
     * Created once per instance at construction; its run body is native, and the Java code here
     * only hands it out through getWorkerThread and never starts it.
     */
    private Thread workerThread = new Thread() {
        static {
            // Runs when the anonymous thread class is first loaded, separately from the outer
            // class's own static block.
            EcMQTs.classes2Init0(996);
        }

        @Override
        public native void run();
    };

    // Native-side initialization of this class.
    static {
        EcMQTs.classes2Init0(756);
    }

    public native static AnalyticsSdk getInstance();

    /**
     * Static accessor that returns the instance's own list, not a copy, so changes made through it
     * are seen by that instance.
     */
    public static ArrayList getPendingEvents(AnalyticsSdk analyticsSdk) {
        return analyticsSdk.pendingEvents;
    }

    public native void init(Context context);

    private native void initContext(Context context);

    private native void initPending(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> arrayList);

    public native void track(String eventId, HashMap<String, String> hashMap);

    private native void sendEvent(String eventId, Context context);

    public native void pay(double money, double coin, int source);

    public native void buy(String item, int count, double price);

    public native void use(String item, int count, double price);

    public native void bonus(double coin, int trigger);

    public native void bonus(String item, int count, double price, int trigger);

    public native void pay(double money, String item, int count, double price, int source);

    public native void startLevel(String level);

    public native void finishLevel(String level, String detail);

    public native void failLevel(String level, String detail);

    public native void sdkExtendParameters(String key, HashMap<String, String> hashMap);

    public native void profileSignIn(String provider, String userId);

    public native void profileSignIn(String userId);

    public native void profileSignOff();

    public native void setAccountId(String accountId);

    public native void setPlayerLevel(int level);

    public native void event(Context context, String eventId);

    public native void eventValue(Context context, String eventId, HashMap<String, String> hashMap, int value);

    public native void event(Context context, String eventId, String label);

    public native void event(Context context, String eventId, HashMap<String, String> hashMap);

    public native void limitedEvent(Context context, String eventId, HashMap<String, String> hashMap);

    public native void setFirstLaunchEvent(Context context, List<String> list);

    public native void setOpenGLContext(GL10 gl10);

    public native void crashUpload(String type, HashMap<String, Object> hashMap);

    public native void realTimeUpload(String type, HashMap<String, Object> hashMap);

    public native void activityOnCreate(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void applicationOnCreate(Application application);

    public native void applicationAttachBaseContext(Application application, Context context);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public native void onPageStart(String page);

    public native void onPageEnd(String page);

    public native void setDNAnalyticsInitCallBack(Badge badge);

    public native void trackCustomParameter(String parameter);

    public native void trackCommonParameter(Map<String, Object> map);

    /**
     * Gives code outside the class a way to reach the private initPending; the raw list is passed
     * on without a type check, so callers must supply entries of the declared Map.Entry type.
     */
    public static void forwardInit(AnalyticsSdk analyticsSdk, Application application, ArrayList list) {
        analyticsSdk.initPending(application, list);
    }

    /**
     * Returns the same Thread object on every call; calling start on it a second time would throw
     * IllegalThreadStateException.
     */
    public static Thread getWorkerThread(AnalyticsSdk analyticsSdk) {
        return analyticsSdk.workerThread;
    }
}
