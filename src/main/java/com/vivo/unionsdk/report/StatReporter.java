/*
 * Builds string maps of report fields and hands them to ReportHelper.sendReport, where every
 * reportWith* variant ends. reportEvent numbers its positional values from 1 and goes through
 * reportWithPackage, which adds the app type plus a title and app key found in the push registry
 * for the calling package. reportAppState fills a fixed event with version, state, network type
 * and channel text, and swallows any exception. reportPayInfo posts device, order and channel
 * fields to Strings.reportUrl through FileDownloader, then reports the request's success or
 * failure back through reportAppState.
 */
package com.vivo.unionsdk.report;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {

    /** 空实现 */
    public static void reportNoop(final Context context, final String channelParams) {
     }

    // 上报应用状态
    public static void reportAppState(Context context, boolean okState, String channelParams) {
        collectAndReport(context, okState, channelParams);
    }

    /**
     * A null context or any failure while collecting lands in the catch below, so state reporting
     * never passes an exception to the caller.
     */
    private static void collectAndReport(Context context, boolean okState, String channelParams) {
        String eventId = StringDecryptor.decryptString(new byte[]{}, 128);
        try {
            String clientVersion = Helpers.getAppVersionName(context, context.getPackageName());
            String state;
            // okState picks between two decoded state values.
            state = okState ? XorDecoder.decode(new byte[]{}, 186) : XorDecoder.decode(new byte[]{}, 163);
            String networkStatus = NetworkUnit.getConnectionType(context);
            reportEvent(context, eventId, clientVersion, state, channelParams, networkStatus);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    public static void clearCookies(Context context) {
        ReportHelper.getInstance(context);
    }

    /**
     * 上报事件，字段值按从 1 开始的序号依次放入
     *
     * @param context 应用上下文
     * @param eventId 事件 ID，为空时不上报
     * @param params 要上报的字段值
     */
    public static void reportEvent(Context context, final String eventId, final String... params) {
        if (TextUtils.isEmpty(eventId) || context == null) {
            return;
        }
        HashMap<String, String> report = new HashMap<>();
        report.put(XorDecoder.decode(new byte[]{}, 176), eventId);
        final int count = params.length;
        // Keys are a decoded prefix followed by a 1-based index. For params ("a", "b", "c") the
        // map gets prefix1=a, prefix2=b and prefix3=c plus the event id. With no params, only the
        // event id is sent.
        for (int i = 1; i <= count; i++) {
            report.put(XorDecoder.decode(new byte[]{}, 175) + i, params[i - 1]);
        }
        reportWithPackage(report, context);
    }

    /**
     * 根据应用包名补全参数后上报
     *
     * @param report 上报字段
     * @param context 应用上下文
     */
    public static void reportWithPackage(HashMap<String, String> report, final Context context) {
        // context must be non-null here; reportEvent checks this before calling.
        String pkgName = context.getPackageName();
        PushNotification pushNotification = PushRegistry.getInstance().findByPackage(pkgName);
        String notifyTitle = null;
        String pushAppKey = null;
        // Without a registry entry for the package, the title and app key stay null and are passed
        // on as null.
        if (pushNotification != null) {
            notifyTitle = pushNotification.getEffectiveName();
            pushAppKey = pushNotification.getAppKey();
        }
        int platform = SdkSettings.queryAppType(context, pkgName);
        // The push app key fills the appkey slot, and the flag is always true on this path.
        reportWithPlatformFull(report, context, platform, pkgName, notifyTitle, pushAppKey, true);
    }

    /**
     * 以标记 true 上报
     *
     * @param report 上报字段
     * @param context 应用上下文
     * @param platform 包的平台
     * @param pkgName 包名
     * @param title 标题字符串
     */
    public static void reportWithPlatform(HashMap<String, String> report,
                                          final Context context,
                                          int platform,
                                          String pkgName,
                                          String title) {
        // Unlike reportWithPlatformTag, this path passes a null app key, through
        // reportWithPlatformFlag.
        final boolean processCookie = true;
        reportWithPlatformFlag(report, context, platform, pkgName, title, processCookie);
    }

    /**
     * 带附加字符串、以标记 true 上报
     *
     * @param report 上报字段
     * @param context 应用上下文
     * @param platform 包的平台
     * @param pkgName 包名
     * @param title 标题字符串
     * @param tag 附加字符串
     */
    public static void reportWithPlatformTag(HashMap<String, String> report,
                                             final Context context,
                                             int platform,
                                             String pkgName,
                                             String title,
                                             String tag) {
        final boolean processCookie = true;
        reportWithPlatformFull(report, context, platform, pkgName, title, tag, processCookie);
    }

    /**
     * 交由 ReportHelper 上报
     *
     * @param report 上报字段
     * @param context 应用上下文
     * @param platform 包的平台
     * @param pkgName 包名
     * @param title 标题字符串
     * @param appkey 应用密钥
     * @param processCookie 传给 ReportHelper 的标记
     */
    public static void reportWithPlatformFull(HashMap<String, String> report,
            final Context context,
            int platform,
            String pkgName,
            String title,
            String appkey,
            boolean processCookie) {
        ReportHelper.sendReport(report, context, platform, pkgName, title, appkey, processCookie);
    }

    /**
     * 不带应用密钥，交由 ReportHelper 上报
     *
     * @param report 上报字段
     * @param context 应用上下文
     * @param platform 包的平台
     * @param pkgName 包名
     * @param title 标题字符串
     * @param processCookie 传给 ReportHelper 的标记
     */
    public static void reportWithPlatformFlag(HashMap<String, String> report,
                                              final Context context,
                                              int platform,
                                              String pkgName,
                                              String title,
                                              boolean processCookie) {
        ReportHelper.sendReport(report, context, platform, pkgName, title, null, processCookie);
    }

    // 统计购买信息
    public static void reportPayInfo( final Context context, VivoPayInfo payInfo) {
         // payInfo must be non-null, since its app id is read unconditionally.
         HashMap<String, String> params = new HashMap<>();
        ReportHelper.fillDeviceIdentifiers(params, context);
        String model = Device.getProductName();
        params.put(StringDecryptor.decryptString(new byte[]{}, 112), model);
        params.put(XorDecoder.decode(new byte[]{}, 216), StringDecryptor.decryptString(new byte[]{}, 94));
        String  appId = payInfo.getAppId();
        params.put(StringDecryptor.decryptString(new byte[]{}, 33), appId);
        // The transaction and order numbers are added only when non-empty, so a missing one sends
        // no key at all.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            params.put(StringDecryptor.decryptString(new byte[]{}, 183), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            params.put(StringDecryptor.decryptString(new byte[]{}, 42), cpOrderNo);
        }
        String  channelParams = ChannelInfoManager.getInstance().getChannelParams();
        params.put(XorDecoder.decode(new byte[]{}, 48), channelParams);
        params.put(XorDecoder.decode(new byte[]{}, 14), StringDecryptor.decryptString(new byte[]{}, 37));
        // The callback turns the outcome into a second report through reportAppState. Status 200
        // counts as success and sends the current channel text. Any other status or a null result
        // counts as failure and sends the response data text, and a load error counts as failure
        // and sends its message.
        FileDownloader.download(Strings.reportUrl, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult data) {
                if (data != null && data.getStatusCode() == 200) {
                    reportAppState(context, true, ChannelInfoManager.getInstance().getChannelParams());
                } else {
                    // A null result sends an empty string; otherwise the data is cast to String,
                    // which is the type the parser below stores.
                    reportAppState(context, false, (data == null ? "" : (String) data.getData()));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                reportAppState(context, false, error.getMessage());
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject jsonObject) throws JSONException {
                // A null JSON object yields a null result. Otherwise, data and status code are set
                // only when their keys are present.
                if (jsonObject != null) {
                    LoadResult result = new LoadResult();
                    if (jsonObject.has(StringDecryptor.decryptString(new byte[]{}, 109))) {
                        String data = jsonObject.getString(XorDecoder.decode(new byte[]{}, 26));
                        result.setData(data);
                    }
                    if (jsonObject.has(StringDecryptor.decryptString(new byte[]{}, 216))) {
                        int statusCode = jsonObject.getInt(StringDecryptor.decryptString(new byte[]{}, 251));
                        result.setStatusCode(statusCode);
                    }
                    return result;
                }
                return null;
            }
        });
    }

}
