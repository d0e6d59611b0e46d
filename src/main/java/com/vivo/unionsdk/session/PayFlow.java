/*
 * Decides how a payment or account-jump request is carried out, depending on the installed
 * client's version code, the device type and two cached config values. When the client can handle
 * the request, it sends a jump command or opens a client activity. Otherwise it calls
 * notifyPayResult, which either sends the user to a client page or ends the flow. Each start
 * method first clears the per-flow fields, then records the flow type, activity, pay info and
 * callback. Later window-focus and resume events use that recorded state to run the pay
 * (dispatchPendingPay) or report failure (reportPayFailure), and both of those clear the state
 * again. Two in-progress flags stop a second legacy pay or remote pay from starting while one is
 * running.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.remote.RemotePluginClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayFlow {
    private final Context appContext;
    /**
     * Set only when onWindowStateChanged sees focus come back. The next onActivityResumed consumes
     * it, and each start method clears it so an old event cannot dispatch a new flow.
     */
    private boolean resumePending = false;

    /**
     * Only the application context is kept, so this object does not hold on to the activity or
     * context passed in.
     */
    public PayFlow(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * -1 means no flow is recorded, and no case in dispatchPendingPay or reportPayFailure matches
     * it.
     */
    private int flowType = -1;

    /**
     * Guards startPay. Only reportPayFailure's REMOTE case, resetInProgress, or a non-positive
     * version code in resetState clears it.
     */
    private boolean payInProgress = false;
    private Activity currentActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Read only by the LEGACY case of dispatchPendingPay.
     */
    private int payMode = -1;

    /**
     * Guards startLegacyPay. It is cleared by reportPayFailure's JUMP case and by resetInProgress.
     */
    private boolean legacyPayInProgress = false;

    /**
     * Clears the per-flow fields but not resumePending, which the callers clear themselves. The
     * in-progress flags are dropped only when the looked-up version code is zero or negative, so a
     * running pay stays guarded while the client is present.
     */
    private void resetState() {
        int versionCode;
        flowType = -1;
        payInfo = null;
        payCallback = null;
        payMode = -1;
        currentActivity = null;
        versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decryptString(new byte[]{}, 230));
        if (versionCode <= 0) {
            resetInProgress();
        }
    }

    /**
     * True only for a vivo phone whose looked-up version code is in the range 0 to 599. A negative
     * code returns false before the device check.
     */
    private boolean isLegacyVivoDevice() {
        int vivoAppVersion = Helpers.getAppVersionCode(appContext, XorDecoder.decrypt(new byte[]{}, 75));
        if (vivoAppVersion < 0) return false;
        return vivoAppVersion < 600 && Helpers.isVivoMobile();
    }

    public void resetInProgress() {
        legacyPayInProgress = false;
        payInProgress = false;
    }

    /**
     * Returns true without starting anything when a legacy pay is already running or
     * isLegacyVivoDevice holds. Otherwise it records a JUMP flow and checks the version rules
     * below. It sends a jump command and returns false for version 600 and up. It returns true for
     * a version that passes the rules but is under 600. It calls notifyPayResult(0, true) and
     * returns false when the rules fail.
     */
    public boolean startLegacyPay(Activity activity, int openId) {
        String sb = StringDecryptor.decryptString(new byte[]{}, 3) + openId + XorDecoder.decrypt(new byte[]{}, 122) + activity;
        LOG.i(XorDecoder.decrypt(new byte[]{}, 187), sb);
        resetState();
        resumePending = false;
        if (legacyPayInProgress || isLegacyVivoDevice()) return true;
        legacyPayInProgress = true;
        flowType = FLOW_TYPE_JUMP;
        currentActivity = activity;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decryptString(new byte[]{}, 184));
        String text = ConfigCache.getInstance().getString(XorDecoder.decrypt(new byte[]{}, 153), "");
        boolean openSdk = Boolean.parseBoolean(ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 199), ""));
        // Stays -1 when the config string is empty or not a number, so for any non-negative
        // version the minimum-version test passes.
        int numericMinVersion = -1;
        if (!TextUtils.isEmpty(text)) {
            try {
                numericMinVersion = Integer.parseInt(text);
            } catch (Exception ex) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 224), StringDecryptor.decryptString(new byte[]{}, 150), ex);
            }
        }
        // openId 0 needs version 9 or more, and openId 2 needs 600 or more. A non-vivo phone needs
        // 600 or more and must also reach the configured minimum unless the open flag is false.
        // Example: non-vivo, version 700, configured minimum 800, flag true gives the else branch.
        if (versionCode >= 0 && (openId != 0 || versionCode >= 9) && (openId != 2 || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= numericMinVersion || !openSdk)) {
            // Reaching here below 600 is possible only on a vivo phone, because the previous
            // condition demands 600 or more elsewhere.
            if (versionCode < 600) {
                LOG.i(XorDecoder.decrypt(new byte[]{}, 163), StringDecryptor.decryptString(new byte[]{}, 93));
                return true;
            }
            if (versionCode >= 600) {
                LOG.i(XorDecoder.decrypt(new byte[]{}, 245), XorDecoder.decrypt(new byte[]{}, 5));
                sendJumpCommand(activity);
                return false;
            }
        } else {
            notifyPayResult(0, true);
            LOG.i(XorDecoder.decrypt(new byte[]{}, 202), StringDecryptor.decryptString(new byte[]{}, 179));
        }
        return false;
    }

    /**
     * Stores the activity first so notifyPayResult has one to use. Below version 3370 it reports
     * through notifyPayResult(0, true) and returns false.
     */
    public boolean checkMinVersion3370(Activity activity) {
        currentActivity = activity;
        int vivoAppVersion = Helpers.getAppVersionCode(activity, XorDecoder.decrypt(new byte[]{}, 58));
        if (vivoAppVersion < 3370) {
            notifyPayResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Delegates to CommandClient.checkApkAbility with a fixed capability key. The other two
     * ability checks work the same way.
     */
    public boolean isPayAbilitySupported() {
        if (CommandClient.getInstance().checkApkAbility(
            StringDecryptor.decryptString(new byte[]{}, 253)
        )) {
            return true;
        }
        return false;
    }

    /**
     * Runs the recorded flow at most once per focus-regained event, then always clears the flag.
     */
    public void onActivityResumed() {
        String msg = XorDecoder.decrypt(new byte[]{}, 152) + flowType + XorDecoder.decrypt(new byte[]{}, 165) + resumePending;
        LOG.i(XorDecoder.decrypt(new byte[]{}, 181), msg);
        if (resumePending) {
            dispatchPendingPay();
        }
        resumePending = false;
    }

    /**
     * Request code 25 is sent to the client under the host app's package name.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Needs the activity recorded by a start method and returns early without it. After running
     * the flow it calls resetState, so a second call finds no activity and does nothing.
     */
    private void dispatchPendingPay() {
        String msg = StringDecryptor.decryptString(new byte[]{}, 102) + flowType;
        LOG.i(XorDecoder.decrypt(new byte[]{}, 169), msg);
        if (currentActivity == null) {
            LOG.e(XorDecoder.decrypt(new byte[]{}, 95), StringDecryptor.decryptString(new byte[]{}, 199));
            return;
        }
        switch (flowType) {
            case FLOW_TYPE_JUMP:
                SdkSettings.getInstance().jumpToAccount(currentActivity);
                break;
            case FLOW_TYPE_REMOTE:
                SdkSettings.getInstance().doPay(currentActivity, payInfo, payCallback);
                break;
            case FLOW_TYPE_LEGACY:
                SdkSettings.getInstance().doPayWithChannel(currentActivity, payInfo, payCallback, payMode);
                break;
        }
        resetState();
    }

    /**
     * Same structure as startLegacyPay, but for a REMOTE flow that keeps the pay info and
     * callback. It returns true at once if a remote pay is already running or isLegacyPayAllowed
     * accepts this pay mode.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymoed) {
        resetState();
        resumePending = false;
        if (payInProgress || isLegacyPayAllowed(paymoed)) return true;
        payInProgress = true;
        flowType = FLOW_TYPE_REMOTE;
        currentActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decryptString(new byte[]{}, 45));
        String text = ConfigCache.getInstance().getString(XorDecoder.decrypt(new byte[]{}, 238), "");
        boolean openSdk = Boolean.parseBoolean(ConfigCache.getInstance().getString(XorDecoder.decrypt(new byte[]{}, 41), ""));
        int numericMinVersion = -1;
        if (!TextUtils.isEmpty(text)) {
            try {
                numericMinVersion = Integer.parseInt(text);
            } catch (Exception ex) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 152), XorDecoder.decrypt(new byte[]{}, 78), ex);
            }
        }
        // && binds tighter than ||. An order-number pay needs version 1800 and a withhold pay
        // needs 2110. Example: an order number with version 1700 goes to notifyPayResult. So does
        // a withhold pay with version 2000.
        if (payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800 || payInfo.isWithHoldPay() && versionCode < 2110)) {
            notifyPayResult(0, true);
        } else if (versionCode >= 0 && (paymoed != 0 || versionCode >= 9) && (paymoed != 2 || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= 600) && (Helpers.isVivoMobile() || versionCode >= numericMinVersion || !openSdk)) {
            if (versionCode < 600) {
                LOG.i(XorDecoder.decrypt(new byte[]{}, 72), XorDecoder.decrypt(new byte[]{}, 98));
                return true;
            }
            if (versionCode >= 600) {
                LOG.i(XorDecoder.decrypt(new byte[]{}, 200), StringDecryptor.decryptString(new byte[]{}, 229));
                sendJumpCommand(activity);
                return false;
            }
        } else {
            notifyPayResult(0, true);
            LOG.i(XorDecoder.decrypt(new byte[]{}, 215), XorDecoder.decrypt(new byte[]{}, 157));
        }
        return false;
    }

    /**
     * Same as checkMinVersion3370, with the threshold MIN_UPDATE_VERSION_CODE_4.
     */
    public boolean checkMinVersion4200(Activity activity) {
        currentActivity = activity;
        int vivoAppVersion = Helpers.getAppVersionCode(activity, XorDecoder.decrypt(new byte[]{}, 177));
        if (vivoAppVersion < MIN_UPDATE_VERSION_CODE_4) {
            notifyPayResult(0, true);
            return false;
        }
        return true;
    }

    public boolean isVersionAtLeast5320(Context context) {
        int vivoAppVersion = Helpers.getAppVersionCode(context, XorDecoder.decrypt(new byte[]{}, 8));
        return vivoAppVersion >= MIN_UPDATE_VERSION_CODE_5;
    }

    /**
     * Returns true and records nothing when no fallback rule applies or no top activity is known.
     * Otherwise it records a LEGACY flow with pay mode and opens a client page on the top activity
     * with request code 26, returning false.
     */
    public boolean jumpToClientPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymoed, int openId, boolean verifyAlipay) {
        resetState();
        resumePending = false;
        int vivoAppVersion = Helpers.getAppVersionCode(appContext, XorDecoder.decrypt(new byte[]{}, 152));
        String vVersion = XorDecoder.decrypt(new byte[]{}, 162) + vivoAppVersion;
        LOG.i(XorDecoder.decrypt(new byte[]{}, 255), vVersion);
        boolean fallbackToLegacy = false;
        // Each rule below can only set the flag, so any single matching rule is enough. Example:
        // verifyAlipay with version 1400 is below MIN_UPDATE_VERSION_CODE_6.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && vivoAppVersion < 1800) {
            fallbackToLegacy = true;
        }
        if (vivoAppVersion < 21) {
            fallbackToLegacy = true;
        }
        if (vivoAppVersion < 600 && !Helpers.isVivoMobile()) {
            fallbackToLegacy = true;
        }
        if (verifyAlipay && vivoAppVersion < MIN_UPDATE_VERSION_CODE_6) {
            fallbackToLegacy = true;
        }
        Activity topActivity = SdkSettings.getInstance().getCurrentActivity();
        if (!fallbackToLegacy || topActivity == null) {
            String sb = XorDecoder.decrypt(new byte[]{}, 37) + fallbackToLegacy + XorDecoder.decrypt(new byte[]{}, 39) + topActivity;
            LOG.w(StringDecryptor.decryptString(new byte[]{}, 251), sb);
            return true;
        }
        flowType = FLOW_TYPE_LEGACY;
        currentActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        this.payMode = paymoed;
        HashMap<String, String> params = new HashMap<>();
        String requestCode = String.valueOf(26);
        params.put(XorDecoder.decrypt(new byte[]{}, 55), requestCode);
        String fromWx = String.valueOf(true);
        params.put(XorDecoder.decrypt(new byte[]{}, 151), fromWx);
        String url = XorDecoder.decrypt(new byte[]{}, 130);
        String jumpUrl = UrlHelpers.appendParams(url, params);
        JumpUtils.jumpToClientActivity(topActivity, jumpUrl, appContext.getPackageName(), null);
        return false;
    }

    /**
     * With no recorded activity it only logs. A finishing activity, or a code other than 0 or 101,
     * ends the flow: reportPayFailure when syncCallback is true, dispatchPendingPay otherwise.
     * Example: (5, true) reports failure. (0, true) on a live activity opens the client page.
     */
    public void notifyPayResult(int resultCode, boolean syncCallback) {
        if (currentActivity == null) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 148), StringDecryptor.decryptString(new byte[]{}, 12));
            return;
        }
        boolean isFinishing = currentActivity.isFinishing();
        String logMessage = XorDecoder.decrypt(new byte[]{}, 169) + resultCode + StringDecryptor.decryptString(new byte[]{}, 209) + syncCallback + XorDecoder.decrypt(new byte[]{}, 195) + flowType + StringDecryptor.decryptString(new byte[]{}, 118) + isFinishing;
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 120), logMessage);
        if (isFinishing || (resultCode != 0 && resultCode != 101)) {
            if (syncCallback) {
                reportPayFailure();
            } else {
                dispatchPendingPay();
            }
        } else {
            // The page gets request code 26 and the syncCallback value, and it is opened from the
            // recorded activity.
            HashMap<String, String> params = new HashMap<>();
            String requestCode = String.valueOf(26);
            params.put(XorDecoder.decrypt(new byte[]{}, 213), requestCode);
            String callback = String.valueOf(syncCallback);
            params.put(StringDecryptor.decryptString(new byte[]{}, 172), callback);
            String url = XorDecoder.decrypt(new byte[]{}, 204);
            String jumpUrl = UrlHelpers.appendParams(url, params);
            JumpUtils.jumpToClientActivity(currentActivity, jumpUrl, appContext.getPackageName(), null);
        }
    }

    /**
     * The flowType parameter only goes into the log, while the handlers below use the field.
     * Losing focus while hasWindowFocus is true reports failure. Losing it otherwise runs the flow
     * and stores the current time.
     */
    public void onWindowStateChanged(boolean focused, boolean hasWindowFocus, int flowType) {
        String logMessage = XorDecoder.decrypt(new byte[]{}, 155) + focused + XorDecoder.decrypt(new byte[]{}, 57) + hasWindowFocus + StringDecryptor.decryptString(new byte[]{}, 70) + flowType;
        LOG.i(StringDecryptor.decryptString(new byte[]{}, 209), logMessage);
        
        if (!focused) {
            if (hasWindowFocus) {
                reportPayFailure();
            } else {
                dispatchPendingPay();
            }
            if (!hasWindowFocus) {
                com.vivo.unionsdk.SdkPreferences.getInstance(appContext).setLastTime(System.currentTimeMillis());
            }
        } else {
            // With a RemotePluginClient the flow runs at once. Because that resets state, the
            // later onActivityResumed finds no activity and only logs.
            if (SdkSettings.getInstance().getRemoteClient() instanceof RemotePluginClient) {
                dispatchPendingPay();
            }
            resumePending = true;
        }
    }

    /**
     * Only the JUMP and REMOTE cases clear their own in-progress flag. REMOTE and LEGACY report -1
     * with an OrderResultInfo built from the pay info. Every path ends in resetState.
     */
    private void reportPayFailure() {
        switch (flowType) {
            case FLOW_TYPE_JUMP:
                SdkSettings.getInstance().onAccountChanged(StringDecryptor.decryptString(new byte[]{}, 54));
                legacyPayInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decryptString(new byte[]{}, 141), Toast.LENGTH_SHORT).show();
                break;
            case FLOW_TYPE_REMOTE:
                SdkSettings.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, XorDecoder.decrypt(new byte[]{}, 230), Toast.LENGTH_SHORT).show();
                break;
            case FLOW_TYPE_LEGACY:
                SdkSettings.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, XorDecoder.decrypt(new byte[]{}, 172), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * Accepts only pay mode 0 on a vivo phone with version 9 to 599. A negative version is
     * rejected before the other tests.
     */
    private boolean isLegacyPayAllowed(int paymoed) {
        int versionCode = Helpers.getAppVersionCode(appContext, XorDecoder.decrypt(new byte[]{}, 95));
        if (versionCode < 0) return false;
        return paymoed == 0 && versionCode < 600 && versionCode >= 9 && Helpers.isVivoMobile();
    }

    public boolean isWithholdAbilitySupported() {
        if (CommandClient.getInstance().checkApkAbility(
                XorDecoder.decrypt(new byte[]{}, 179))) {
            return true;
        }
        return false;
    }

    public boolean isQueryAbilitySupported() {
        if (CommandClient.getInstance().checkApkAbility(
            StringDecryptor.decryptString(new byte[]{}, 254)
        )) {
            return true;
        }
        return false;
    }
    // Values of flowType: which flow is resumed or cancelled later.
    private static final int FLOW_TYPE_JUMP = 0;
    private static final int FLOW_TYPE_REMOTE = 1;
    private static final int FLOW_TYPE_LEGACY = 2;
    /**
     * Version-code thresholds used by checkMinVersion4200, isVersionAtLeast5320 and the
     * verifyAlipay rule in jumpToClientPay.
     */
    private static final int MIN_UPDATE_VERSION_CODE_4 = 4200;
    private static final int MIN_UPDATE_VERSION_CODE_5 = 5320;
    private static final int MIN_UPDATE_VERSION_CODE_6 = 1500;
}
