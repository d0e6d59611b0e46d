/*
 * Keeps one process-wide account session. init captures the application context, package name and
 * app type once, then hooks activity lifecycle callbacks that track the last resumed activity
 * whose class passes ActivityClassFilter, plus a resumed flag per class. Callers register one
 * account callback per activity class. dispatchLoginResult saves a logged-in flag, caches the
 * account's effective name and passes the result to every registered callback, reporting login and
 * cancel outcomes through StatReporter. openWebPage starts a client page from the tracked activity
 * when one exists. Until init has run, dispatchLoginResult saves nothing and its reports carry a
 * null context.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.AccountCache;
import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    /**
     * Created lazily by getInstance under the class lock and never reset, so every caller shares
     * one session.
     */
    private static AccountManager instance;
    private Context appContext;
    private PushNotification account;
    private int appType;
    private String packageName;
    /**
     * Keyed by canonical class name, so a second activity of the same class replaces the earlier
     * callback. The map is created on first registration, and an entry is removed when an activity
     * of that class is destroyed.
     */
    private HashMap<String, VivoAccountCallback> callbacks;

    /**
     * Last resumed activity that passed ActivityClassFilter. It is cleared only when that same
     * instance is destroyed, so it can still point to a paused or stopped activity.
     */
    private Activity currentActivity = null;
    /**
     * Maps canonical class name to a resumed flag: true on an allowed resume, false on any pause.
     * Entries are never removed.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<String, Boolean>();
    private boolean inSdkActivity;

    public PushNotification getAccount() {
        return account;
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo configInfo) {
        // Second and later calls only log a warning, so the first context and config stay in
        // effect.
        if (appContext != null) {
            LOG.w(StringDecryptor.decryptString(new byte[]{}, 194), XorDecoder.decode(new byte[]{}, 83));
            return;
        }
        // Stores the application context rather than the caller's context, so the singleton does
        // not keep an activity alive.
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        appType = configInfo.getAppType();
        LOG.i(XorDecoder.decode(new byte[]{}, 192), StringDecryptor.decryptString(new byte[]{}, 117) + packageName + XorDecoder.decode(new byte[]{}, 78) + appType);

        // Track the activity lifecycle of the application
        registerLifecycle((Application) appContext);
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is dropped without notice, because its class name is needed as the map
        // key.
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<String, VivoAccountCallback>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * Status 0 with a non-null account means login and status 2 means logout. Every other case,
     * including status 0 with a null account, counts as a cancel. Example: status 0 with a null
     * account saves false, and each callback then gets onVivoAccountLoginCancel and a cancel
     * report.
     */
    public void dispatchLoginResult(int status, PushNotification account, int sdkVersion) {
        boolean isLogin = false;
        // Without init the flag is not saved, but the callbacks below still fire.
        if (appContext != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            isLogin = (status == 0 && account != null);
            // Save the login/logout status to local storage
            sp.edit().putBoolean(StringDecryptor.decryptString(new byte[]{}, 246), isLogin).commit();
        }

        if (account != null) {
            // The name is cached whenever an account object is passed, even for a logout or a
            // cancel.
            AccountCache.getInstance(appContext).setName(account.getEffectiveName());
        }

        if (callbacks != null) {
            // Iterates in HashMap order, so callbacks fire in no fixed order.
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String className = entry.getKey();
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 49), StringDecryptor.decryptString(new byte[]{}, 204) + className);
                }
                LOG.d(XorDecoder.decode(new byte[]{}, 211), XorDecoder.decode(new byte[]{}, 142) + callback.toString());
                if (status == 0 && account != null) {
                    callback.onVivoAccountLogin(account.getOpenId(), account.getAuthToken(), account.getUserName());
                    // The report is sent inside the loop, so three registered callbacks produce
                    // three login reports for one result.
                    reportLogin(status, account.getEffectiveName(), account.getAuthToken());
                } else if (status == 2) {
                    // Logouts notify callbacks but send no report.
                    callback.onVivoAccountLogout(sdkVersion);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLogin(status, null, null);
                }
            }
        }
    }

    /**
     * Picks one result value for status 0, another for any status other than 2, and null for
     * status 2. The other two entries are fixed for every call.
     */
    private void reportLogin(int status, String openId, String authToken) {
        String result = null;
        if (status == 0) {
            result = XorDecoder.decode(new byte[]{}, 58);
        } else if (status == 2) {
            result = null;
        } else {
            result = XorDecoder.decode(new byte[]{}, 22);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decryptString(new byte[]{}, 97), StringDecryptor.decryptString(new byte[]{}, 85));
        params.put(XorDecoder.decode(new byte[]{}, 45), result);
        params.put(StringDecryptor.decryptString(new byte[]{}, 72), StringDecryptor.decryptString(new byte[]{}, 133));
        StatReporter.reportWithPlatformTag(params, appContext, appType, packageName, openId, authToken);
    }

    /**
     * Sends one of two fixed values, chosen by whether event is null or empty. The event text
     * itself is not sent.
     */
    public void reportEvent(String event) {
        StatReporter.reportEvent(appContext, XorDecoder.decode(new byte[]{}, 137), new String[]{TextUtils.isEmpty(event) ? StringDecryptor.decryptString(new byte[]{}, 97) : StringDecryptor.decryptString(new byte[]{}, 176)});
    }

    public void openWebPage(Activity activity, String url, int authType) {
        // Only URLs that URLUtil.isNetworkUrl accepts, such as http or https, are opened; anything
        // else returns without starting anything.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        HashMap<String, String> info = new HashMap<>();
        info.put(StringDecryptor.decryptString(new byte[]{}, 189), String.valueOf(1001));
        info.put(XorDecoder.decode(new byte[]{}, 15), url);
        info.put(XorDecoder.decode(new byte[]{}, 85), String.valueOf(authType));
        // choose the activity that can startActivity
        Activity requestActivity;
        // Prefers the tracked resumed activity over the caller's. The package name below is still
        // read from the passed activity, so activity must not be null.
        if (currentActivity != null) {
            requestActivity = currentActivity;
        } else {
            requestActivity = activity;
        }
        String target = StringDecryptor.decryptString(new byte[]{}, 233);
        String pkgName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(requestActivity, target, pkgName, info);
    }


    public void setAccount(PushNotification account) {
        this.account = account;
    }

    /**
     * Registering on the Application lets every activity in the process reach these callbacks.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                inSdkActivity = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                inSdkActivity = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                inSdkActivity = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String className = activity.getClass().getCanonicalName();
                // Only classes ActivityClassFilter accepts become currentActivity or get a true
                // state.
                if (ActivityClassFilter.isAllowed(className)) {
                    currentActivity = activity;
                    inSdkActivity = true;
                    activityStates.put(className, true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                inSdkActivity = false;
                String className = activity.getClass().getCanonicalName();
                // Any pausing class is marked false, allowed or not, so hasResumedActivity turns
                // false once the allowed activity pauses.
                activityStates.put(className, false);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                inSdkActivity = false;
                // Compares by reference, so destroying some other activity keeps the tracked one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // Removes the callback for this class even if another instance of the same
                    // class is still alive.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                inSdkActivity = false;
            }
        });
    }

    public boolean hasResumedActivity() {
        // True while at least one allowed class has resumed and not paused since. Stale false
        // entries do not affect the result.
        return activityStates.containsValue(true);
    }
}
