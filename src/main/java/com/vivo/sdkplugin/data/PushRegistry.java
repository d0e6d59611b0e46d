/*
 * Process-wide singleton that holds registered push notifications in two maps. pushMessages keys
 * each notification by its package name, and packageAppKeys maps a registering name to the package
 * name of its main notification. init must run before register, because register reads the stored
 * Context. findByAppKey looks in pushMessages directly, while findByPackage goes through
 * packageAppKeys first.
 */
package com.vivo.sdkplugin.data;

import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PushRegistry {
    private static PushRegistry instance;

    private HashMap<String, String> packageAppKeys = new HashMap<String, String>();
    private HashMap<String, PushNotification> pushMessages = new HashMap<String, PushNotification>();
    private Context context;
    private String currentPackage;

    private PushRegistry() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized PushRegistry getInstance() {
        if (instance == null) instance = new PushRegistry();
        return instance;
    }

    public PushNotification findByAppKey(String appKey) {
        return pushMessages.get(appKey);
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void init(Context context) {
        // The first Context wins and later calls are ignored. The application context is kept
        // instead of the argument itself.
        if (this.context != null) return;
        this.context = context.getApplicationContext();
    }

    public void register(String appKeyName, PushNotification message, PushNotification appMessage) {
        String log = XorDecoder.decode(new byte[]{}, 228) + appKeyName + XorDecoder.decode(new byte[]{}, 36) + context.getPackageName();
        LOG.i(XorDecoder.decode(new byte[]{}, 151), log);
        // Only entries for this application's own package are kept
        if (!context.getPackageName().equals(appKeyName)) return;
        // The main notification and the optional second one are each stored under their own
        // package name, and any entry with the same package is replaced.
        synchronized (pushMessages) {
            pushMessages.put(message.getPackageName(), message);
            if (appMessage != null) pushMessages.put(appMessage.getPackageName(), appMessage);
        }
        packageAppKeys.put(appKeyName, message.getPackageName());
    }

    public void unregister(String appKey, int pushId) {
        // Only the name mapping is removed. The notifications stay in pushMessages, so
        // findByAppKey still returns them while findByPackage no longer does.
        packageAppKeys.remove(appKey);
    }


    public PushNotification findByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageAppKeys.size() <= 0) return null;
        // Example: register("com.a", msg) where msg has package "com.a.x" maps "com.a" to
        // "com.a.x". findByPackage("com.a") then returns pushMessages.get("com.a.x").
        String appKey = packageAppKeys.get(packageName);
        if (TextUtils.isEmpty(appKey)) return null;
        return pushMessages.get(appKey);
    }

    public void setCurrentPackage(String packageName) {
        this.currentPackage = packageName;
    }
}
