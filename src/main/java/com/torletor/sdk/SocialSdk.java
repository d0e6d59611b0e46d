package com.torletor.sdk;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.EcMQTs;

import java.util.HashMap;

/**
 * Abstract base for a social provider. Subclasses supply the abstract members, and every subclass
 * shares the native ones, which run outside Java.
 */
public abstract class SocialSdk {
    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String title, String message, ReportCallback reportCallback);

    public abstract int getType();

    public abstract Report getLoginResult();

    public abstract Report getUserInfo();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupport();

    public abstract void login(ReportCallback callFuncOfJava);

    public abstract void logout();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void share(HashMap<String, String> param, ReportCallback cb);

    public abstract void updateUserInfo(ReportCallback callFuncOfJava);

    /**
     * Overload carrying an explicit uid. Each subclass must implement both updateUserInfo
     * variants.
     */
    public abstract void updateUserInfo(ReportCallback callFuncOfJava, int uid);

    public native String getAppid();

    public native void init(Context context, Runnable runnable);

    public native void invite(HashMap<String, String> inviteInfo);

    public native void invite(HashMap<String, String> inviteInfo, ReportCallback cb);

    public native Boolean inviteEnable();

    public native void launchMiniProgram(String originId, String path);

    /**
     * Native overload keyed by an int type. Overriding the abstract login(ReportCallback) in a
     * subclass does not replace it.
     */
    public native void login(int type, ReportCallback callFuncOfJava);

    public native void onConfigurationChanged(Activity instance, Configuration newConfig);

    public native void onCreate(Activity instance);

    public native void onDestroy(Activity instance);

    public native void onNewIntent(Activity instance, Intent intent);

    public native void onPause(Activity instance);

    public native void onRestart(Activity instance);

    public native void onResume(Activity instance);

    public native void onSaveInstanceState(Activity instance, Bundle savedInstanceState);

    public native void onStart(Activity instance);

    public native void onStop(Activity instance);

    public native void openApplication();

    public native void openWxCustomer(String corpId, String customerUrl, ReportCallback cb);

    public native void setUserInfo(HashMap<String, String> info);

    public native void shareWithDialog(HashMap<String, String> param, ReportCallback cb);

    public native void showText(String text);

    public native HashMap<String, String> getBaseInfo();

    static {
        // Runs once when the class loads, so it always precedes the first call to any native
        // method here.
        EcMQTs.classes2Init0(138);
    }
}
