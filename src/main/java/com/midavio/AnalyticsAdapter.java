/*
 * Implements every AnalyticsTracker override as a native method, so this class holds no Java
 * logic. Lifecycle callbacks, page tracking, events with labels, property maps or values, payment
 * and item calls, level progress, profile sign-in and sign-off, parameter and upload calls, and
 * the application and OpenGL hooks all go straight to native code. The static block calls
 * EcMQTs.classes2Init0 with 84 when the class is first initialized. If that call throws, the class
 * fails to initialize and every later use of it fails.
 */
package com.midavio;

import analytics.service.AnalyticsTracker;

import app.events.Badge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.EcMQTs;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends AnalyticsTracker {
    static {
        // Runs once, on first use of the class and before any native method here can be called.
        EcMQTs.classes2Init0(84);
    }

    @Override
    public native boolean init(Context context);

    @Override
    public native void setAccountId(String accountId);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onDestroy(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onPageStart(String pageName);

    @Override
    public native void onPageEnd(String pageName);

    @Override
    public native void event(Context context, String eventId);

    @Override
    public native void event(Context context, String eventId, String label);

    @Override
    public native void setDebugMode(boolean debug);

    @Override
    public native void profileSignIn(String userId);

    @Override
    public native void profileSignIn(String userId, String provider);

    @Override
    public native void profileSignOff();

    @Override
    public native void event(Context context, String eventId, HashMap<String, String> properties);

    /**
     * pay and bonus are overloaded, and Java picks the native by argument types: for example,
     * pay(6.0, 60.0, 1) calls the three-argument form.
     */
    @Override
    public native void pay(double amount, double coins, int source);

    @Override
    public native void pay(double amount, String productId, int count, double price, int currency);

    @Override
    public native void buy(String item, int amount, double price);

    @Override
    public native void use(String item, int amount, double price);

    @Override
    public native void bonus(String item, int amount, double price, int source);

    @Override
    public native void bonus(double coins, int source);

    @Override
    public native void startLevel(String level);

    @Override
    public native void finishLevel(String level, String result);

    @Override
    public native void failLevel(String level, String reason);

    @Override
    public native void setPlayerLevel(int level);

    @Override
    public native void trackCommonParameter(Map<String, Object> parameters);

    @Override
    public native void trackCustomParameter(String json);

    @Override
    public native void realTimeUpload(String name, HashMap<String, Object> params);

    @Override
    public native void eventValue(Context context, String eventId, HashMap<String, String> properties, int value);

    @Override
    public native void crashUpload(String name, HashMap<String, Object> params);

    @Override
    public native void setDNAnalyticsInitCallBack(Badge callback);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void applicationAttachBaseContext(Application base);

    @Override
    public native void applicationOnCreate(Application app);

    @Override
    public native void setOpenGLContext(GL10 gl);

    /**
     * The only static member, so it can be called without an AnalyticsTracker instance.
     */
    public static native void trackEvents(String eventId, Map<String, Object> properties);
}
