/*
 * Holds one ad request: its URL and type, the time it was made, a mode, a count and an expiry. The
 * slot, app, token, session, status, retry and extra details are set afterwards. The two-argument
 * constructor stamps a new request with the current time, mode 1, count 0 and expiry -1, while the
 * six-argument constructor takes all of those values from the caller. parseCode pulls a short code
 * out of the URL and keeps it for toString, and the static replaceParams rewrites URL parameters
 * through UrlParamUtil.
 */
package com.vivo.mobilead.database;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.UrlParamUtil;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;


import org.json.JSONObject;

public class AdRequestInfo {

    private long expireTime;
    private String slotId;
    private String token;
    private String url;
    private long timestamp;
    private int mode;
    private com.vivo.mobilead.model.event.AdEventType adModel;
    private int count;
    private String type;
    private String sessionKey;
    private int status;
    private String appId;
    /**
     * Starts at zero; within this class only setRetries changes it.
     */
    private int retries = 0;
    private boolean valid = true;
    private String pkg;
    private String code;
    private String extra;
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String parseCode(){
        // When the URL is empty or lacks the marker, the method leaves code as it was and returns
        // it, which is null until a first successful parse.
        if(!TextUtils.isEmpty(url)){
            if(url.contains(StringDecryptor.decryptString(new byte[]{}, 122))){
                //取url中标记之后最多三位字符作为code
                int index = url.indexOf(XorDecoder.decode(new byte[]{}, 153)) + 6;
                // The tail goes to substring(index) once fewer than four characters remain. With a
                // 20-character URL and index 17, it takes the last three characters, and with
                // index 18 the last two. With index 16, the else branch takes characters 16 to 18.
                if(index + 3 > url.length() -1 ){
                    code = url.substring(index);
                }else{
                    code = url.substring(index , index + 3);
                }
                LogUtil.d(XorDecoder.decode(new byte[]{}, 81),StringDecryptor.decryptString(new byte[]{}, 98) + code);
            }
        }
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRetries() {
        return retries;
    }

    public int getStatus() {
        return status;
    }

    public void setAdModel(com.vivo.mobilead.model.event.AdEventType adModel) {
        this.adModel = adModel;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getType() {
        return type;
    }

    public AdRequestInfo(String url, String type) {
        this.url = url;
        this.type = type;
        // A freshly built request is stamped with the current time; the count of 0 and expiry of
        // -1 are starting values that the six-argument constructor lets a caller supply instead.
        timestamp = System.currentTimeMillis();
        mode = 1;
        count = 0;
        expireTime = -1;
    }

    public AdRequestInfo(String url, String type, long timestamp, int mode, int count, long expireTime) {
        this.url = url;
        this.type = type;
        this.timestamp = timestamp;
        this.mode = mode;
        this.count = count;
        this.expireTime = expireTime;
    }

    public String getPkg() {
        return pkg;
    }

    public static String replaceParams(String url, Map<String, String> params) {
        // With a null map the URL comes back unchanged and nothing is logged.
        if (null != params) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null or empty values are skipped, so the matching parameter keeps whatever value
                // the URL already had; keys are applied in the map's own iteration order.
                if (!TextUtils.isEmpty(value)) {
                    url = UrlParamUtil.replaceParam(url, key, value);
                }
            }
            // The map and the resulting URL are logged only after every replacement has been
            // applied.
            JSONObject json = new JSONObject(params);
            LogUtil.log(XorDecoder.decode(new byte[]{}, 171), json.toString());
            LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 162), url);
        }
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public com.vivo.mobilead.model.event.AdEventType getAdModel() {
        return adModel;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getCount() {
        return count;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra(){
        // Never returns null: a null or empty extra reads as an empty string.
        return TextUtils.isEmpty(extra) ? "" : extra;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getUrl() {
        return url;
    }


    @Override
    public String toString(){
        // Joins each field between label strings; code prints as null here until parseCode has
        // found one.
        return XorDecoder.decode(new byte[]{}, 18)
                + expireTime + XorDecoder.decode(new byte[]{}, 89) + url + XorDecoder.decode(new byte[]{}, 96) + timestamp
                + XorDecoder.decode(new byte[]{}, 152)
                + mode + XorDecoder.decode(new byte[]{}, 157) + count + XorDecoder.decode(new byte[]{}, 173) + type
                + StringDecryptor.decryptString(new byte[]{}, 47) + slotId + XorDecoder.decode(new byte[]{}, 99) + appId
                + XorDecoder.decode(new byte[]{}, 171) + sessionKey + StringDecryptor.decryptString(new byte[]{}, 175) + status + XorDecoder.decode(new byte[]{}, 250) + retries
                + XorDecoder.decode(new byte[]{}, 225) + code + XorDecoder.decode(new byte[]{}, 231) + extra + XorDecoder.decode(new byte[]{}, 90);
    }

    public boolean isValid(){
        return valid;
    }
}
