/*
 * Builds request URLs and parameter maps for network calls. appendParams walks a map and passes
 * each non-null key to appendParam, which URL-encodes the pair through appendEncodedParam; when a
 * value holds the separator, the trailing text is parsed by parseQuery and fed back into
 * appendParams, so the two methods recurse. putDeviceInfo fills a caller-supplied map with device,
 * app and settings values, most of them URL-encoded by encodeValue, and skips context-dependent
 * entries when no application context is available. filterKeys copies a chosen subset of a map,
 * and checkPermissionState reduces several permission and status checks to one integer code,
 * clearing a pending flag on AppUtil as it does so.
 */
package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.manager.ConfigManager2;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParamBuilder {

    /**
     * Starts as an empty array; getKeys hands out this same array instance rather than a copy.
     */
    private static String[] keys = {};

    //用於具體執行添加参数的方法
    public static String appendParams(String url, Map<String, String> params) {
        // A null url or null map returns the url unchanged, with no rewrite applied.
        String result = url;
        if (result != null && params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped, but a null value is still passed on to
                // appendParam.
                if (key != null) {
                    result = appendParam(result, key, value);
                }
            }

            // This rewrite runs at the end of every appendParams call, including the nested calls
            // that appendParam makes for split values, and replaceFirst changes only the first
            // match.
            if (!result.contains(StringDecryptor.decryptString(new byte[]{}, 146))) {
                result = result.replaceFirst(StringDecryptor.decryptString(new byte[]{}, 230), StringDecryptor.decryptString(new byte[]{}, 83));
            }
        }
        return result;
    }

    /**
     * Appends separator, name, separator and value to the end of url; it never checks whether the
     * pair is already present.
     */
    private static String appendEncodedParam(String url, String param, String value) {
        String result = url;
        if (param != null) {
            String encoderParam = param;
            String encoderValue = value;
            try {
                // If encoding throws, the exception is only printed and the raw name is used, so
                // the append still happens.
                encoderParam = URLEncoder.encode(param, StringDecryptor.decryptString(new byte[]{}, 90));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null value skips encoding and goes into the concatenation as it is.
            if (value != null) {
                try {
                    encoderValue = URLEncoder.encode(value, StringDecryptor.decryptString(new byte[]{}, 35));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //给参数加密,上传给服务器时使用不需要解码,可以直接使用
            //后端获取到参数需要解码URLDecoder.decode(str,"UTF-8")
            result = result + XorDecoder.decode(new byte[]{}, 121) + encoderParam + XorDecoder.decode(new byte[]{}, 125) + encoderValue;
        }
        return result;
    }

    /**
     * Returns an empty mutable map for null or blank input; a key that the pattern matches twice
     * keeps only its last value.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> queryMap = new HashMap<String, String>();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(XorDecoder.decode(new byte[]{}, 237));
            Matcher m = p.matcher(query);
            while (m.find()) {
                // Group 1 of each match becomes the key and group 2 the value, so the pattern must
                // define at least two capture groups.
                queryMap.put(m.group(1), m.group(2));
            }
        }
        return queryMap;
    }

    /**
     * Returns url unchanged when param is null or empty, so no bare separator is ever appended for
     * a missing name.
     */
    public static String appendParam(String url, String param, String value) {
        // param为空不处理
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        String[] values = null;
        // Blank or null values are never split and go straight to appendEncodedParam.
        if (value != null && value.trim().length() > 0) {
            values = value.split(XorDecoder.decode(new byte[]{}, 78));
        }
        // With only one piece the separator did not occur, so the whole value is appended as a
        // single pair.
        if (values != null && values.length > 1) {
            String result = appendEncodedParam(url, param, values[0]);
            // The first piece becomes this param's value; the text after it, skipping one
            // character, is parsed as further pairs. For example, with a one-character separator
            // and value "a" + separator + "k=v", "a" goes to param and "k=v" is handed to
            // parseQuery.
            Map<String, String> queryMap = parseQuery(value.substring(values[0].length() + 1));
            // Recurses through appendParams, so parsed pairs are encoded and rewritten just like
            // top-level entries.
            return appendParams(result, queryMap);
        } else {
            return appendEncodedParam(url, param, value);
        }
    }

    /**
     * 将设备信息添加到map中
     *
     * @param mapDataInfo
     */
    public static void putDeviceInfo(Map<String, String> mapDataInfo) {
        // A null map is ignored without error.
        if (mapDataInfo == null) {
            return;
        }
        // Everything runs inside one try block, so an exception midway leaves the map holding only
        // the entries put before it.
        try {
            String osv = encodeValue(android.os.Build.VERSION.RELEASE);
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 202), osv);                //版本（sys）
            int sdkVersionInt = android.os.Build.VERSION.SDK_INT;
            String state = String.valueOf(sdkVersionInt);
            state = encodeValue(state);
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 23), state);                    //版本号
            String make = String.valueOf(android.os.Build.MANUFACTURER);
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 93), encodeValue(make));                      //制造商
            long time = System.currentTimeMillis();
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 38), encodeValue(String.valueOf(time)));    //本机时间
            String product = SystemUtils.getProductName();
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 163), product);    //产品名
            Context context = AppContextManager.getInstance().getContext();
            // Screen, model, network, storage, identifier and permission entries need the context,
            // so without it they are left out entirely.
            if (context != null) {
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 79), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 26), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 235), encodeValue(DeviceInfo.getInstance(context).getModel()));

                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 234), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 114), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));
                // The context is fetched again from AppContextManager here instead of reusing the
                // local context variable.
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 102), encodeValue(String.valueOf(CacheCleaner.getSize(AppContextManager.getInstance().getContext()))));

                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 51), encodeValue(DeviceInfo.getInstance(context).getOperator()));
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 31), AdSettings.getInstance().getAppVersion());                    //APP版本号

                // Device id and OAID are added only when non-empty, so the server sees the key
                // missing rather than blank.
                String deviceId = DeviceInfo.getInstance(context).getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 184), encodeValue(deviceId));
                }

                String oaid = AdSettings.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    mapDataInfo.put(XorDecoder.decode(new byte[]{}, 112), encodeValue(oaid));
                }
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 104), DeviceInfo.getInstance(context).getDeviceTag());
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 154), String.valueOf(DeviceInfo.getInstance(context).getTotalMemory()));
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 71), String.valueOf(DeviceInfo.getInstance(context).getStorageSize()));
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 125), DeviceInfo.getInstance(context).getResolution());
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 170), String.valueOf(checkPermissionState(context)));    //权限申请结果
            }
            // These values are constants and do not depend on device or context.
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 108), String.valueOf(6244));
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 228), StringDecryptor.decryptString(new byte[]{}, 72));
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 55), String.valueOf(3));
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 39), StringDecryptor.decryptString(new byte[]{}, 104));
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 69), encodeValue(String.valueOf(AppContextManager.getInstance().getConnectionType())));
            String gpsType;
            if (context != null) {
                gpsType = AdSettings.getInstance().getGpsType();
            } else {
                gpsType = "";
            }
            // Starts as the GPS-type setting and is swapped for the configured device id when that
            // setting is empty or equals the default tested below.
            String devid = gpsType;
            // 为空或与默认值相同时改用配置中的标识
            if (TextUtils.isEmpty(gpsType) || XorDecoder.decode(new byte[]{}, 122).equals(gpsType)) {
                devid = ConfigManager2.getInstance().getDevId();
                if (context != null) {
                    // This permission flag (1 granted, 0 not) is added only in the fallback case
                    // and only when a context exists.
                    mapDataInfo.put(XorDecoder.decode(new byte[]{}, 93), String.valueOf(context.checkSelfPermission(XorDecoder.decode(new byte[]{}, 249)) == PackageManager.PERMISSION_GRANTED ? 1 : 0));
                }
            }
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 0), encodeValue(devid));
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 180), encodeValue(AdSettings.getInstance().getOperateTime()));
            // The timestamp entry is omitted while ScreenUtils still reports zero.
            if (ScreenUtils.getTimestamp() != 0) {
                mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 254), String.valueOf(ScreenUtils.getTimestamp()));
            }
            String cId = AdSettings.getInstance().getCid();
            if (!TextUtils.isEmpty(cId)) {
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 173), cId);
            }
            String token = AdSettings.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                mapDataInfo.put(XorDecoder.decode(new byte[]{}, 54), encodeValue(token));
                // The token type is added only when a token was added and a context is available.
                if(context != null) {
                    mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 211),
                            String.valueOf(DeviceInfo.getInstance(context).getTokenType()));
                }
            }
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 250), AdSettings.getInstance().getMediaId());
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 187), AdSettings.getInstance().getMediaKey());
            mapDataInfo.put(StringDecryptor.decryptString(new byte[]{}, 158), AdSettings.getInstance().getPackageName());                         // 包名
            mapDataInfo.put(XorDecoder.decode(new byte[]{}, 7), String.valueOf(AdSettings.getInstance().getVersionCode()));
        }catch (Exception e){
            // Failures are printed and swallowed, so callers get a partly filled map rather than
            // an exception.
            e.printStackTrace();
        }
    }

    /**
     * 转码
     * @param value
     * @return
     */
    private static String encodeValue(String value) {
        // If encoding throws, the catch is empty and the input is returned unchanged.
        try {
            value = URLEncoder.encode(value, StringDecryptor.decryptString(new byte[]{}, 23));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 从map中提取指定key的值
     *
     * @param map
     * @return
     */
    public static Map<String, String> filterKeys(Map<String, String> map, String[] keys) {
        // Always returns a new map, never the input, even on the early return.
        Map<String, String> result = new HashMap<>();
        // Null or empty map or key array yields an empty result.
        if (map == null || map.isEmpty() || keys == null || keys.length <= 0) {
            return result;
        }
        for (String key : keys) {
            // containsKey rather than a null check is used, so keys mapped to null are copied too;
            // a key listed twice is simply written once more.
            if (map.containsKey(key)) {
                result.put(key, map.get(key));
            }
        }
        return result;
    }

    /**
     * Callers receive the shared static array, so writing into it changes what later callers see.
     */
    public static String[] getKeys() {
        return keys;
    }

    /**
     * 用于检测权限的情况
     */
    private static int checkPermissionState(Context context) {
        // Checks run in a fixed order and the first one that matches decides the code, so
        // reordering them changes results.
        if (AdSettings.getInstance().isLimited() && !AdSettings.getInstance().isPermitted()) {
            LogUtil.log(XorDecoder.decode(new byte[]{}, 174), XorDecoder.decode(new byte[]{}, 186));
            return 0;
        }
        // Code 1 is returned only when both permissions are denied; granting either one passes on
        // to the next check.
        if (context.checkSelfPermission(StringDecryptor.decryptString(new byte[]{}, 173)) != PackageManager.PERMISSION_GRANTED &&
                (context.checkSelfPermission(XorDecoder.decode(new byte[]{}, 221)) != PackageManager.PERMISSION_GRANTED)) {
            LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 42), StringDecryptor.decryptString(new byte[]{}, 203));

            return 1;
        } else if (AppUtil.isDisabled(context)) {
            LogUtil.log(XorDecoder.decode(new byte[]{}, 247), StringDecryptor.decryptString(new byte[]{}, 168));

            return 2;
        } else if (AppUtil.getProviders(context).isEmpty()) {
            LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 230), XorDecoder.decode(new byte[]{}, 42));
            return 3;
        } else if (AppUtil.status == 4) {
            LogUtil.log(XorDecoder.decode(new byte[]{}, 234), XorDecoder.decode(new byte[]{}, 41));
            return 4;
        } else if ((AppUtil.status == 5 || AppUtil.status == 6) && AppUtil.statusPending) {
            // Clears the pending flag so status 5 or 6 is reported once; a later call with no
            // other change falls through to code 7.
            AppUtil.statusPending = false;
            LogUtil.log(XorDecoder.decode(new byte[]{}, 189), AppUtil.status == 5 ? XorDecoder.decode(new byte[]{}, 235) : XorDecoder.decode(new byte[]{}, 79));
            // Returns the current status itself, so the result is 5 or 6.
            return AppUtil.status;
        } else {
            LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 94), XorDecoder.decode(new byte[]{}, 193));

            // Code 7 is the default when no earlier check matched.
            return 7;
        }
    }
}
