/*
 * Builds the parameter map for an ad-list request in the constructor and runs that request later,
 * when the task is called. The constructor combines the caller's arguments with values from shared
 * singletons (settings, device info, screen info, app context) into one HashMap. It then wraps
 * that map with an AdListParser in an EncryptedRequest aimed at ApiUrls.AD_LIST_URL. call() passes
 * the request to an HttpRequester and reports either the parsed list or the request error to the
 * optional listener, so all network work happens on the thread that runs call().
 */
package com.vivo.mobilead.network;

import app.crypto.StringCipher;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.DeviceIdentity;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.manager.ConfigManager2;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.AdSettings;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListTask implements Callable<List<AdModel>> {
    private AdListListener listener;
    private EncryptedRequest request;

    public AdListTask(String token, String accessKey, int i, int showType, int adSourceType, int requestCount,
                      int sequence, String notice, Map<String, String> extra,
                      HashMap<String, String> parameters, AdListListener listener, int templateId, int deepLinkActivation, String reqId, String sdkVersion, int mEnforcedFormat, int isBackupSDK) {
        this.listener = listener;
        // i is passed to ClickReporter.record before any parameter is built; it also selects the
        // switch branch below, the OAID lookup and the parser.
        ClickReporter.record(i);

        HashMap<String, String> params = new HashMap<>();

        params.put(StringCipher.decrypt(new byte[]{}, 129), token);
        params.put(StringCipher.decrypt(new byte[]{}, 38), reqId);

        // Extra entries are merged after the token and request id, so an extra entry with the same
        // key replaces them, and any later put with a matching key replaces the extra value.
        if (extra != null && extra.size() > 0) {
            params.putAll(extra);
        }

        // -1 means no value, so the key is left out rather than sent as "-1".
        if (deepLinkActivation != -1) {
            params.put(StringCipher.decrypt(new byte[]{}, 74),
                    String.valueOf(deepLinkActivation));
        }
        if (!TextUtils.isEmpty(sdkVersion)) {
            params.put(StringCipher.decrypt(new byte[]{}, 143), sdkVersion);
        }
        // Zero leaves this key out, whereas isBackupSDK below is sent even when it is zero.
        if (mEnforcedFormat != 0) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 19),
                    String.valueOf(mEnforcedFormat));
        }
        params.put(StringDecryptor.decrypt(new byte[]{}, 129),
                String.valueOf(isBackupSDK));
        // A null or empty access key becomes an empty string, so the later put for it always
        // stores a non-null value.
        if (TextUtils.isEmpty(accessKey)) {
            accessKey = "";
        }

        // Only one branch adds its value. Case 2 adds a stored preference (1 when unset) and a
        // fixed string, 4 adds showType, 5 adds templateId, and any other value adds the
        // ClickReporter sequence. That sequence is also put unconditionally just after the switch.
        switch (i) {
            case 2:
                params.put(StringCipher.decrypt(new byte[]{}, 154),
                        String.valueOf(ConfigManager2.getPreferences().getInt(StringDecryptor.decrypt(new byte[]{}, 227), 1)));
                params.put(StringCipher.decrypt(new byte[]{}, 128),
                        StringDecryptor.decrypt(new byte[]{}, 17));
                break;
            case 4:
                params.put(StringCipher.decrypt(new byte[]{}, 236),
                        String.valueOf(showType));
                break;
            case 5:
                params.put(StringDecryptor.decrypt(new byte[]{}, 73), String.valueOf(templateId));
                break;
            default:
                params.put(StringCipher.decrypt(new byte[]{}, 36), String.valueOf(ClickReporter.getSequence()));
                break;
        }
        params.put(StringCipher.decrypt(new byte[]{}, 57), String.valueOf(ClickReporter.getSequence()));
        params.put(StringCipher.decrypt(new byte[]{}, 254), String.valueOf(adSourceType));

        params.put(StringCipher.decrypt(new byte[]{}, 242), accessKey);

        // The caller's header map is sent as Base64 of its JSON form; when the JSON text is empty
        // the key is omitted.
        String header1 = HttpUtils.toJsonString(parameters);
        if (!TextUtils.isEmpty(header1)) {
            String encodeHeaders = HttpUtils.base64Encode(header1);
            params.put(StringDecryptor.decrypt(new byte[]{}, 12), encodeHeaders);
        }

        String ua = AdSettings.getInstance().getUserAgent();
        params.put(StringDecryptor.decrypt(new byte[]{}, 184), ua);
        // The OAID is added only on a vivo phone and only when AdSettings allows it.
        if (SystemUtils.isVivoPhone() && AdSettings.getInstance().isAllowed()) {
            String oaid = DeviceInfo.getInstance().getOaid(i);
            params.put(StringDecryptor.decrypt(new byte[]{}, 21), oaid);
        }

        Context context = AppContextManager.getInstance().getContext();
        // Without an application context, width, height and device identity are all skipped; a
        // null ScreenSize skips only width and height.
        if (null != context) {
            ScreenSize size = ScreenInfoManager.getInstance().getScreenSize(context);
            if (null != size) {
                int width = size.getWidth();
                int height = size.getHeight();
                params.put(StringDecryptor.decrypt(new byte[]{}, 104), String.valueOf(width));
                params.put(StringCipher.decrypt(new byte[]{}, 113), String.valueOf(height));
            }

            if (SystemUtils.isVivoPhone()) {
                String identity = DeviceIdentity.getIdentity(context);
                params.put(StringDecryptor.decrypt(new byte[]{}, 49),
                        identity);
            }
        }

        // requestCount is sent only when adSourceType is 2 and i is 5; for example, adSourceType 2
        // with i 4 leaves it out.
        if (2 == adSourceType && 5 == i) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 39), String.valueOf(requestCount));
        }
        String appId = AppContextManager.getInstance().getAppId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 91), appId);

        params.put(StringCipher.decrypt(new byte[]{}, 6), String.valueOf(sequence));
        String screenParam = ScreenUtils.getScreenInfo();
        params.put(StringCipher.decrypt(new byte[]{}, 210), screenParam);

        AdListParser parser = new AdListParser(i, templateId);

        // Only builds the request; nothing is sent until call() runs.
        request = new EncryptedRequest(2, ApiUrls.AD_LIST_URL, params, null, parser);
    }

    @Override
    public List<AdModel> call() throws Exception {
        // A new HttpRequester is created on each call, so calling again sends the same prepared
        // request again.
        HttpRequester requester = new HttpRequester(request);
        try {
            // On success the listener receives the list before it is returned. Only a
            // RequestException becomes onError plus a null result; any other exception leaves
            // call() without notifying the listener.
            List<AdModel> list = (List<AdModel>) requester.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
            return list;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getCode(), e.getMessage());
            }
            return null;
        }
    }
}
