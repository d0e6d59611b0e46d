/*
 * Writes device, system, app and channel values into the WebView cookie store for whitelisted
 * URLs, and reads cookies back into account and push objects. readCookieIds and reportCookieInfo
 * both end in setCookies, which writes each map entry as its own cookie. reportCookieInfo calls
 * readCookieIds first, so it may write two batches to two different addresses. buildCookieMap
 * gathers device identifiers, the model, two cookie-derived values and a boot-time clock value,
 * then signs them through ParamSigner. parseCookies splits the raw cookie string that getCookie2
 * fetches and backs both parse methods, and all cookie access goes through the shared
 * CookieManager instance.
 */
package com.vivo.unionsdk.config;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.pay.SignInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.identifier.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieUtils {

    /** Reads two values from the url's cookie and writes the built cookie map back; returns false if no cookie could be read */
    public static boolean readCookieIds(Context context, String url) {
        if (context == null) {
            return false;
        }
        if ( !UrlWhitelist.isWhitelisted(url)) {
            return false;
        }

       // A null or empty cookie string ends here with false, so nothing is written for this URL.
       String cookie = getCookie2(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String firstValue = "";
        String secondValue = "";

        // Each piece is split again below, and only pieces with exactly two parts count. Keys are
        // trimmed but values are not, and a later piece with the same key overwrites an earlier
        // one. If neither key is present, both values stay empty strings.
        String[] kvs = cookie.split(StringDecryptor.decryptString(new byte[]{}, 65));
        for (String kv : kvs) {
            if ( !TextUtils.isEmpty(kv)) {
                String[] kvPair = kv.split(XorDecoder.decode(new byte[]{}, 191));
                if (kvPair.length == 2) {
                    if (TextUtils.equals(kvPair[0].trim(), StringDecryptor.decryptString(new byte[]{}, 86))) {
                        firstValue = kvPair[1];
                    } else if (TextUtils.equals(kvPair[0].trim(), XorDecoder.decode(new byte[]{}, 100))) {
                        secondValue = kvPair[1];
                    }
                }
            }
        }

        // 地址含特定片段时改写到固定地址
        String url2CW = url;
        // When the fragment matches, the cookies go to a fixed decoded address rather than to the
        // requested URL.
        if (url.contains(StringDecryptor.decryptString(new byte[]{}, 142))) {
            url2CW = XorDecoder.decode(new byte[]{}, 231);
        }
        HashMap<String, String> params = buildCookieMap(context, firstValue, secondValue);
        setCookies(url2CW, params);
         return true;
    }

    /**
     * Order matters here. Every other entry is put before ParamSigner.signParams runs, and the
     * signature is added last, so it covers all other fields but not itself. An entry added after
     * the signing call would go out unsigned.
     */
    private static HashMap<String, String> buildCookieMap(Context context, String firstValue, String secondValue) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 设备标识
        addDeviceIds(params, context);
        // device model
        String deviceModel = Strings.encode(Device.getProductName());
        String deviceModeKey = StringDecryptor.decryptString(new byte[]{}, 249);
        params.put(deviceModeKey, deviceModel);
        // 从 cookie 读到的值
        params.put(StringDecryptor.decryptString(new byte[]{}, 70), Strings.encode(secondValue));
        params.put(StringDecryptor.decryptString(new byte[]{}, 96), Strings.encode(firstValue));
        // time
        String timeStr = Strings.encode(String.valueOf(SystemClock.elapsedRealtime()));
        String timeKey = StringDecryptor.decryptString(new byte[]{}, 220);
        params.put(timeKey, timeStr);

        String deviceSign = ParamSigner.signParams(context, params);
        String signKey = XorDecoder.decode(new byte[]{}, 177);
        params.put(signKey, deviceSign);
        return params;
    }

    /**
     * 为白名单内的地址写入系统、应用与设备相关的 cookie
     */
    public static void reportCookieInfo(final Context context, String url) {
        if (context == null) {
            return;
        }
        if ( !UrlWhitelist.isWhitelisted(url)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        // 读到 cookie 时，相关参数已由 readCookieIds 写入
        boolean findCookie = readCookieIds(context, url);
        if ( !findCookie) {
            params = buildCookieMap(context, null, null);
        }

        // Phone system versionCode/versionName
        String osRelease = String.valueOf(Build.VERSION.SDK_INT);
        String osReleaseKey = XorDecoder.decode(new byte[]{}, 255);
        params.put(osReleaseKey, osRelease);
        String osVersion = Build.VERSION.RELEASE;
        String osVersionKey = StringDecryptor.decryptString(new byte[]{}, 107);
        params.put(osVersionKey, osVersion);

        String appPkg = context.getPackageName();
        String appPkgKey = StringDecryptor.decryptString(new byte[]{}, 96);
        params.put(appPkgKey, appPkg);

        // 从地址的查询参数中取值
        if (!TextUtils.isEmpty(url) && url.contains(XorDecoder.decode(new byte[]{}, 144))) {
            Map<String, String> maps = UrlHelpers.getUriQueryMap(url);
            if (maps != null && maps.containsKey(XorDecoder.decode(new byte[]{}, 238))) {
                String queryValue = maps.get(StringDecryptor.decryptString(new byte[]{}, 50));
                params.put(StringDecryptor.decryptString(new byte[]{}, 71), queryValue);
            }
        }

        params.put(XorDecoder.decode(new byte[]{}, 62), String.valueOf(0));
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(XorDecoder.decode(new byte[]{}, 45), packageVersion);
        String channelParams = ChannelInfoManager.getInstance().getChannelParams();
        params.put(XorDecoder.decode(new byte[]{}, 208), channelParams);

        // One of two decoded values is sent, depending on the device check.
        String mobileValue = Helpers.isVivoMobile() ? StringDecryptor.decryptString(new byte[]{}, 165)
                : XorDecoder.decode(new byte[]{}, 50);
        params.put(StringDecryptor.decryptString(new byte[]{}, 62), mobileValue);
        params.put(XorDecoder.decode(new byte[]{}, 238), StringDecryptor.decryptString(new byte[]{}, 255));

        // These cookies go to a fixed decoded address, not to the url argument. That argument only
        // decides whitelisting and which cookies are read.
        setCookies(XorDecoder.decode(new byte[]{}, 197), params);
    }

    /** 按系统版本添加设备标识参数 */
    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        //noinspection ObsoleteSdkInt
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This block runs only on API 28 and above. With identifier info, a DeviceIdInfo
            // supplies the OAID entry, any other type stores an empty value, and the VAID is added
            // in both cases. With no info, both identifier keys get empty values.
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                if (idInfo instanceof DeviceIdInfo) {
                    DeviceIdInfo oaidInfo = (DeviceIdInfo) idInfo;
                    String oaid = Strings.encode(oaidInfo.getOaid());
                    String oid = XorDecoder.decode(new byte[]{}, 54);
                    params.put(oid, oaid);
                } else {
                    String oid = XorDecoder.decode(new byte[]{}, 195);
                    params.put(oid, "");
                }
                String vaid = Strings.encode(idInfo.getVaid());
                String vid = XorDecoder.decode(new byte[]{}, 62);
                params.put(vid, vaid);
            } else {
                String oid = XorDecoder.decode(new byte[]{}, 141);
                String vid = StringDecryptor.decryptString(new byte[]{}, 225);
                params.put(oid, "");
                params.put(vid, "");
            }
        }
        //noinspection ObsoleteSdkInt
        if ( context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(XorDecoder.decode(new byte[]{}, 54), false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // This point is reached only with a non-null context, a true stored preference flag
            // and an API level below 29. The context check comes first, so the preferences lookup
            // never gets null. For example, API 28 with the flag adds both identifier entries and
            // the IMEI, API 26 adds only the IMEI, and API 30 never adds it.
            String imei = Device.getImei(context);
            imei = Strings.encode(imei);
            String imei2 = XorDecoder.decode(new byte[]{}, 200);
            params.put(imei2, imei);
        }
    }

    /**
     * Any key absent from the cookie yields null for that field, because parseCookies returns an
     * empty map rather than null when there is no cookie.
     */
    public static SignInfo parseAccountCookie(String url) {
        Map<String, String> cookies = parseCookies(url);
        String firstValue = cookies.get(XorDecoder.decode(new byte[]{}, 10));
        String secondValue = cookies.get(XorDecoder.decode(new byte[]{}, 140));
        String thirdValue = cookies.get(StringDecryptor.decryptString(new byte[]{}, 135));
        return new SignInfo(firstValue, secondValue, thirdValue);
    }

    public static PushNotification parseOrderCookie(String url) {
        Map<String, String> cookies = parseCookies(url);
        String alias = cookies.get(XorDecoder.decode(new byte[]{}, 230));
        String title = cookies.get(StringDecryptor.decryptString(new byte[]{}, 21));
        String pkg = cookies.get(StringDecryptor.decryptString(new byte[]{}, 81));
        String linkUrl = cookies.get(XorDecoder.decode(new byte[]{}, 178));
        String content = cookies.get(XorDecoder.decode(new byte[]{}, 147));

        // The log line carries the package, title, link and alias; the content is not logged.
        String logMessage = StringDecryptor.decryptString(new byte[]{}, 227) + pkg;
        logMessage += StringDecryptor.decryptString(new byte[]{}, 167) + title + StringDecryptor.decryptString(new byte[]{}, 68) + linkUrl + StringDecryptor.decryptString(new byte[]{}, 92) + alias;
        LOG.d(XorDecoder.decode(new byte[]{}, 120), logMessage);
        PushNotification push = new PushNotification();
        push.setUrl(linkUrl);
        push.setPackageName(pkg);
        push.setTitle(title);
        push.setAlias(alias);
        // 仅在内容与包名不同时设置内容
        if ( !TextUtils.equals(content, pkg)) {
            // TextUtils.equals treats two nulls as equal, so when both content and package are
            // absent the content stays unset.
            push.setContent(content);
        }
        return push;
    }

    /**
     * Returns an empty map, never null, when the URL has no cookie.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = getCookie2(url);
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return params;
        }
        // quSep first holds the pair separator and is reassigned to the key/value separator before
        // the loop; String.split treats both as regular expressions. A value that itself contains
        // the key/value separator splits into three or more parts, and that pair is dropped.
        String quSep = XorDecoder.decode(new byte[]{}, 105);
        String[] kvs = cookie.split(quSep);
        quSep = XorDecoder.decode(new byte[]{}, 213);
        for (String kv : kvs) {
            if ( !TextUtils.isEmpty(kv)) {
                String[] kvPair = kv.split(quSep);
                if (kvPair.length == 2) {
                    params.put(kvPair[0].trim(), kvPair[1]);
                }
            }
        }
        return params;
    }

    private static void setCookies(String url, Map<String, String> params) {
        // A null URL, a null map or an empty map writes nothing.
        if (url == null || params == null || params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is turned on for the shared manager before anything is written.
        cookieManager.setAcceptCookie(true);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes its own cookie string: key, decoded separator, value and decoded
            // terminator. StringBuilder appends a null value as the text "null".
            StringBuilder cookie = new StringBuilder();
            cookie.append(key);
            cookie.append(StringDecryptor.decryptString(new byte[]{}, 159));
            cookie.append(value);
            cookie.append(XorDecoder.decode(new byte[]{}, 23));
            cookieManager.setCookie(url, cookie.toString());
        }
    }

    /** Gives the account secret that the page hands over to the SDK's server host as a cookie. */
    public static void addAccountSecret(Context context, String accountSecret) {
        if (context == null || TextUtils.isEmpty(accountSecret)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountSecret", accountSecret);
        setCookies(Strings.baseUrl, params);
    }

    // 读取指定地址的 cookie
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager returns null when the URL has no cookies; callers test with
        // TextUtils.isEmpty, which covers both null and empty.
        String cookie = cookieManager.getCookie(url);
        return cookie;
    }

    /** 清除全部 cookie 并写入存储 */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null means no completion callback, and flush then writes the in-memory store to
        // persistent storage. Both calls need API 21, as the annotation marks.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

}
