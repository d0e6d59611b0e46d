/*
 * Extends PushMessage with an enabled flag, a source tag and account fields, and converts to and
 * from a string map. fromMap reads the flag and tag itself, then hands the shared fields to
 * PushMessage.fillFromMap. toMap writes the flag and tag first, then calls putFields. The account
 * fields (open id, account name, token, nickname) take part in neither map conversion, and several
 * getters return the same account field under other names.
 */
package com.vivo.sdkplugin.data;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PushNotification extends PushMessage {
    protected boolean enabled = false;
    private String sourceTag;
    private String openId;
    private String accountName;
    private String token;
    private String nickName;

    public static PushNotification fromMap(Map<String, String> pushInfo) {
        // A null or empty map is logged as an error and yields null, so callers must check for
        // null.
        if (pushInfo == null || pushInfo.size() <= 0) {
            LOG.e(XorDecoder.decode(new byte[]{}, 254), XorDecoder.decode(new byte[]{}, 24));
            return null;
        }
        PushNotification message = new PushNotification();
        String enabled = pushInfo.get(StringDecryptor.decryptString(new byte[]{}, 125));
        // The flag becomes true only when the value is exactly "1". A missing value keeps the
        // default false, and any other value sets false.
        if (!TextUtils.isEmpty(enabled)) message.setEnabled(String.valueOf(1).equals(enabled));
        String tag = pushInfo.get(StringDecryptor.decryptString(new byte[]{}, 133));
        if (!TextUtils.isEmpty(tag)) message.setSourceTag(tag);
        PushMessage.fillFromMap(pushInfo, message);
        return message;
    }

    public Map<String, String> toMap() {
        Map<String, String> pushInfo = new HashMap<String, String>();

        // Unlike every other field, the flag is always written, as "1" or "0".
        String enabledStr = String.valueOf(enabled ? 1 : 0);
        pushInfo.put(XorDecoder.decode(new byte[]{}, 19), enabledStr);

        if (!TextUtils.isEmpty(sourceTag)) {
            String temp = sourceTag;
            pushInfo.put(XorDecoder.decode(new byte[]{}, 50), temp);
        }

        putFields(pushInfo);

        return pushInfo;
    }

    /**
     * Prefers a non-empty alias. Otherwise it returns the package name, which may itself be null.
     */
    public String getEffectiveName() {
        return !TextUtils.isEmpty(alias) ? alias : packageName;
    }

    @Override
    public String toString() {
        // Field details are printed only when LOG.DEBUG is set. Otherwise the inherited
        // Object.toString is used, since PushMessage does not override it.
        if (LOG.DEBUG) return StringDecryptor.decryptString(new byte[]{}, 164) + packageName + XorDecoder.decode(new byte[]{}, 222) + alias + StringDecryptor.decryptString(new byte[]{}, 120) + versionName + XorDecoder.decode(new byte[]{}, 20) + enabled + XorDecoder.decode(new byte[]{}, 13) + msgId + XorDecoder.decode(new byte[]{}, 43);
        return super.toString();
    }

    public boolean hasAlias() {
        return !TextUtils.isEmpty(this.alias);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /** The account's name: the same as getAccountName. */
    public String getName() {
        return accountName;
    }

    /** The same as getAccountName. */
    public String getUserName() {
        return accountName;
    }

    /** The account's raw id: the same as getOpenId. */
    public String getRawName() {
        return openId;
    }

    /** The same as getOpenId. */
    public String getUserId() {
        return openId;
    }

    /** The same as getToken. */
    public String getAuthToken() {
        return token;
    }
}
