/*
 * Declares a social-platform front end whose login, logout, user info, invite, share, app and
 * mini-program launch, wx app id and per-activity lifecycle calls are all native, with
 * com.torletor.sdk agents held in the agents list. The Java side keeps only fields and one static
 * accessor, getAgents, which returns the live list rather than a copy. When the class loads it
 * first calls EcMQTs.classes2Init0 and then sets platformList to an empty list and instance to
 * null. The many overloads differ only in whether an int type, a mode or a ReportCallback is
 * passed along.
 */
package com.sdk.social;

import app.bridge3.ActionListener;
import app.bridge3.ReportCallback;
import app.bridge3.TextCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.EcMQTs;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocialSdk {
    /**
     * Final and set once in the static block to an empty anonymous ArrayList subclass, so the
     * reference never changes though its contents can.
     */
    private static final List<String> platformList;
    /**
     * Starts null when the class loads, next to the native getInstance accessor.
     */
    private static SocialSdk instance;
    private List<ActionListener> miniProgramCallbacks;
    /**
     * Declared volatile, so a value written on one thread is seen by reads on another without
     * further locking.
     */
    private volatile String wxAppid;
    /**
     * A CopyOnWriteArrayList lets callbacks be iterated while others register, since each add
     * copies the backing array and running iterations keep their snapshot.
     */
    private CopyOnWriteArrayList<TextCallback> wxConfigCallbacks;
    private List<com.torletor.sdk.SocialSdk> agents = new ArrayList();
    /**
     * Starts false, and loginMode starts at 0, for each new instance.
     */
    private boolean initialized = false;
    private int loginMode = 0;

    private native void initAgents(Context context);

    private native void initInternal();

    private native void loadPlatform(String name);

    public static native SocialSdk getInstance();

    /**
     * Static accessor that returns the list itself, not a copy, so any change made through it
     * alters the instance's agents.
     */
    public static List getAgents(SocialSdk socialSdk) {
        return socialSdk.agents;
    }

    public native void init();

    public native void activityOnCreate(Activity activity);

    public native void activityonStart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnStop(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnRestart(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnSaveInstanceState(Activity activity, Bundle bundle);

    public native void activityOnConfigurationChanged(Activity activity, Configuration configuration);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public native void setWxAppid(String appId);

    public native void registerWxConfigCallback(TextCallback textCallback);

    public native HashMap<String, String> getLoginResult(int type);

    public native void login(int type);

    public native void login(int type, int mode);

    public native void login(int type, ReportCallback reportCallback);

    public native void logout(int type);

    public native HashMap<String, String> getUserInfo(int type);

    public native void updateUserInfo(int type, int mode);

    public native void updateUserInfo(int type, ReportCallback reportCallback);

    /**
     * Returns a boxed Boolean, so a caller unboxing it into a boolean gets a NullPointerException
     * if null comes back.
     */
    public native Boolean inviteEnable(HashMap<String, String> hashMap);

    public native void invite(HashMap<String, String> hashMap);

    public native void share(HashMap<String, String> hashMap);

    public native void share(HashMap<String, String> hashMap, ReportCallback reportCallback);

    public native void shareWithDialog(HashMap<String, String> hashMap);

    public native void shareWithDialog(HashMap<String, String> hashMap, ReportCallback reportCallback);

    public native void setUserInfo(int type, HashMap<String, String> hashMap);

    public native void dispatchLaunchAppResult(String source, int code, String message, String data);

    public native void openApplication(int type);

    public native void launchPage(int type, String page, String params);

    public native void openWxCustomer(String id, String url, ReportCallback reportCallback);

    /**
     * isInited, isSupportSocialAgent and isLogined each take the same int type as login and return
     * a primitive boolean, so no null check is needed on their results.
     */
    public native boolean isInited(int type);

    public native com.torletor.sdk.SocialSdk getAgent(int type);

    public native com.torletor.sdk.SocialSdk getDefaultAgent();

    public native boolean isSupportSocialAgent(int type);

    public native boolean isLogined(int type);

    public native void launchMiniProgram(int type, String programId, String path);

    public native void registerMiniProgramCallbacks(ActionListener actionListener);

    public native void dispatchLaunchMiniProgramResult(int code, String message, String data);

    public native void askPeopleForSomething(int type, String[] items, String title, String message, int requestCode);

    // Native-side initialization of this class.
    static {
        EcMQTs.classes2Init0(670);
        // The trailing braces make an anonymous subclass of ArrayList, so platformList.getClass()
        // is not ArrayList itself, though it behaves like one.
        platformList = new ArrayList<String>() {};
        instance = null;
    }
}
