/*
 * Stores a cookie string per account in encrypted form and restores it into the WebView
 * CookieManager. withContext must come first because it sets the static application context that
 * every other method reads, and each call replaces it. encryptAndSave writes the cookie under the
 * account name and records that account as the last one. syncCookies picks an account, decrypts
 * its cookie string, splits it into pairs, sets each on one URL, flushes, and then calls the
 * callback.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.config.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密保存账号 cookie，并将其同步到 WebView。
 */
public class CookieSyncManager {

    /**
     * Shared by the singleton and null until withContext runs.
     */
    private static Context appContext;

    private CookieSyncManager() {

    }

    public static CookieSyncManager withContext(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final CookieSyncManager INSTANCE = new CookieSyncManager();

        public static CookieSyncManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 将 cookie 字符串解析为键值对。
     *
     * @param cookieString cookie 字符串
     */
    private static Map<String, String> parseCookies(String cookieString) {
        // Null or empty input gives an empty map; a part that does not split into exactly two
        // pieces is skipped, only the key is trimmed, and a repeated key keeps its last value.
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) return result;

        String[] parts = cookieString.split(XorDecoder.decode(new byte[]{}, 232));
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            String[] kv = part.split(StringDecryptor.decryptString(new byte[]{}, 232));
            if (kv.length == 2) {
                result.put(kv[0].trim(), kv[1]);
            }
        }
        return result;
    }

    /**
     * 将账户信息加密并持久化。
     */
    public boolean encryptAndSave(PushNotification pushNotification, String cookieStr) {
        // A null notification, empty account name or empty cookie returns false without writing
        // anything.
        String accName = pushNotification != null ? pushNotification.getEffectiveName() : null;
        boolean ok = false;

        if (!TextUtils.isEmpty(accName) && !TextUtils.isEmpty(cookieStr)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, accName, cookieStr);
                // Runs whenever encrypt returns without throwing, so the last account is updated
                // even when encrypt reports false.
                CookieEncryptUtil.updateLastAccount(appContext, accName);
                ok = encrypted;
            } catch (Exception e) {
                LOG.i(StringDecryptor.decryptString(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 40) + e.toString());
            }
        }

        return ok;
    }


    /**
     * 加载账号并同步 cookie 到 WebView，完成后回调。
     */
    public void syncCookies(SyncCallback callback) {
        // A null callback means nothing is synced at all, since completion could not be signalled.
        if (callback == null) return;

        String accountId = null;

        // 1. 优先取解析出的账号
        PushNotification orderInfo =
                CookieUtils.parseOrderCookie(StringDecryptor.decryptString(new byte[]{}, 196));
        // If orderInfo is null, accountId stays null and the method completes at once; the
        // last-account fallback applies only when orderInfo exists with an empty name.
        if (orderInfo != null) {
            accountId = orderInfo.getEffectiveName();
            if (TextUtils.isEmpty(accountId)) {
                // 2. 回退到上次使用的账号
                accountId = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(XorDecoder.decode(new byte[]{}, 151), StringDecryptor.decryptString(new byte[]{}, 183) + accountId);
                AccountManager.getInstance().reportEvent(accountId);
            }
        }

        // With no usable account the callback fires once and the method returns before the try
        // block.
        if (TextUtils.isEmpty(accountId)) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 185), StringDecryptor.decryptString(new byte[]{}, 185));
            callback.onSyncComplete();
            return;
        }

        try {
            // A decrypt or CookieManager failure is logged, and the finally block still calls
            // onSyncComplete exactly once.
            String cookieData = CookieEncryptUtil.decrypt(appContext, accountId);
            if (!TextUtils.isEmpty(cookieData)) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                // Each pair is joined back into one cookie string and set against the same fixed
                // URL.
                for (Map.Entry<String, String> entry : parseCookies(cookieData).entrySet()) {
                    CookieManager.getInstance().setCookie(
                            StringDecryptor.decryptString(new byte[]{}, 48),
                            entry.getKey() + XorDecoder.decode(new byte[]{}, 225) + entry.getValue());
                }

                // flush persists the set cookies to storage.
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 1), XorDecoder.decode(new byte[]{}, 197) + e.toString());
        } finally {
            callback.onSyncComplete();
        }
    }
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
