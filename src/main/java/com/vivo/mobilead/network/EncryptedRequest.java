/*
 * Builds and caches the outgoing URL for an ad request, optionally encrypting it, and turns the
 * HTTP response body into a parsed JSON result. The params map holds caller headers plus device
 * info; getUrl may add encrypted entries to it, and getHeaders hands the same map out. The flag
 * read through isCancelled decides whether encryption is attempted. getType picks the path: 1
 * encrypts the whole URL with params appended, any other value encrypts selected params only.
 * Calling getUrl before getHeaders changes what getHeaders returns.
 */
package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密的网络请求，会对请求的部分参数加密；类型为1时，还会对拼接了参数的整个请求地址进行加密；解析返回的Json数据
 */
public class EncryptedRequest extends BaseRequest {

    /**
     * The same map object the caller passed in, so device info and encrypted entries added here
     * also appear in the caller's map.
     */
    protected HashMap<String, String> params;

    /**
     * Cached URL: once non-empty, getUrl returns it without rebuilding or re-encrypting.
     */
    private String result;
    private BaseJsonParser parser;

    public EncryptedRequest(int type, String url,
                            HashMap<String, String> headers, RequestConfig config, BaseJsonParser parser) {
        super(type, url, config);
        params = headers;
        this.parser = parser;
        setCancelled(true);  //默认加密
        if (this.params == null) {
            params = new HashMap<String, String>();
        }
        RequestParamBuilder.putDeviceInfo(params);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            // Starts empty so a failed stream read yields an empty string, which then fails JSON
            // parsing and surfaces as error 402120.
            byte[] rawData = new byte[0];
            try {
                rawData = HttpUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String responseData = new String(rawData,
                    HttpUtils.decode(response.charset, XorDecoder.decrypt(new byte[]{}, 243)));
            String responseStr;
            JSONObject jsonObject;
            try {
                responseStr = HttpUtils.passThrough(responseData);
                jsonObject = new JSONObject(responseStr);
                LogUtil.debug(XorDecoder.decrypt(new byte[]{}, 165),
                        StringDecryptor.decrypt(new byte[]{}, 86) + responseStr);
            } catch (JSONException e) {
                LogUtil.error(XorDecoder.decrypt(new byte[]{}, 91),
                        StringDecryptor.decrypt(new byte[]{}, 142), e);
                // Malformed JSON maps to 402120; any other failure in this block maps to 402121.
                throw new RequestException(402120, StringDecryptor.decrypt(new byte[]{}, 47));
            } catch (Exception ex) {
                LogUtil.error(XorDecoder.decrypt(new byte[]{}, 208),
                        XorDecoder.decrypt(new byte[]{}, 13), ex);
                throw new RequestException(402121, StringDecryptor.decrypt(new byte[]{}, 48));
            }
            // With no parser, a successfully parsed response still yields null.
            return parser != null ? parser.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 228),
                    XorDecoder.decrypt(new byte[]{}, 251), e);
        } catch (JSONException e){
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 229),
                    StringDecryptor.decrypt(new byte[]{}, 229), e);
        }
        // Reached only when charset decoding or the parser throws, both of which are logged and
        // then reported as 402121.
        throw new RequestException(402121, XorDecoder.decrypt(new byte[]{}, 116));
    }

    @Override
    public String getUrl() {
        // Build only once; an empty result from an earlier call causes a rebuild.
        if (TextUtils.isEmpty(result)) {
            boolean success = true;
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            String originUrl = super.getUrl();

            if (this.getType()==1){
                // Type 1 puts all params into the URL itself before any encryption, so the whole
                // query is covered.
                String url = RequestParamBuilder.appendParams(originUrl,params);
                String encryptUrl = "";
                if(isCancelled()) {
                    try {
                        encryptUrl = cryptoHelper.encrypt(url, cryptoHelper.getKey());
                    } catch (Throwable e) {
                        String errorRe = XorDecoder.decrypt(new byte[]{}, 250) + e.getMessage();
                        VOpenLog.w(StringDecryptor.decrypt(new byte[]{}, 35), errorRe);
                        success = false;
                    }
                }
                // If encryption is off or threw, falls back to the plain URL, using a different
                // query key and the true flag.
                if (isCancelled() && success) {
                    // This local String shadows the params field inside this block.
                    String params = HttpUtils.requestWithParams(url, false, encryptUrl, false);
                    result = HttpUtils.appendQueryParam(encryptUrl, StringDecryptor.decrypt(new byte[]{}, 59), params);
                } else {
                    String params = HttpUtils.requestWithParams(url, true, "", false);
                    result = HttpUtils.appendQueryParam(url, StringDecryptor.decrypt(new byte[]{}, 219), params);
                }
                String re = StringDecryptor.decrypt(new byte[]{}, 91) + result;
                LogUtil.debug(XorDecoder.decrypt(new byte[]{}, 37), re);
            }else {
                // For other types the URL stays unchanged and only selected params are encrypted.
                result = originUrl;
                if (isCancelled()) {
                    try {
                        byte[] token = cryptoHelper.getKey();
                        // Only the keys listed by getKeys are encrypted; a null or empty result
                        // leaves params untouched.
                        Map<String, String> re = cryptoHelper.encryptParams(RequestParamBuilder.filterKeys(params, RequestParamBuilder.getKeys()), token);
                        if (re != null && re.size() > 0) {
                            params.putAll(re);
                        }
                    } catch (Throwable e) {
                        AdLoadManager.getInstance().reportException(e, true,
                                params != null ? params.get(StringDecryptor.decrypt(new byte[]{}, 209)) : "",
                                params != null ? params.get(XorDecoder.decrypt(new byte[]{}, 33)) : "",
                                params != null ? params.get(XorDecoder.decrypt(new byte[]{}, 176)) : "");
                        String errorRe = StringDecryptor.decrypt(new byte[]{}, 255) + e.getMessage();
                        VOpenLog.w(StringDecryptor.decrypt(new byte[]{}, 244), errorRe);
                        success = false;
                    }
                }
                // Runs whether or not encryption succeeded, before any key removal below.
                HttpUtils.sendRequestAndStore(result, params);
                if (isCancelled()) {
                    if (success) {
                        // The getKeys entries are removed only after a successful encryption, so a
                        // failure leaves them in params and getHeaders still returns them.
                        for (String key : RequestParamBuilder.getKeys()) {
                            params.remove(key);
                        }
                    }
                }
            }
            // Records whether encryption, when attempted, succeeded; it is true when encryption
            // was off.
            setFinished(success);
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so its contents depend on whether getUrl has already run.
        return params;
    }
}
