/*
 * Holds the fields of a push entry and copies them to and from a string map. fillFromMap reads
 * values under decoded keys and passes them to the setters, and putFields writes each non-empty
 * field back under its own decoded key. Tags travel in the map as one delimited string, cut up by
 * splitTags on read and joined by joinTags on write. getDisplayName and getContent look the alias
 * up in the PushRegistry singleton. Since that registry stores entries under their package names,
 * the alias is matched against registered package names.
 */
package com.vivo.sdkplugin.data;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PushMessage {
    protected String packageName;
    protected String alias;
    protected String versionName;
    protected String appKey;
    protected String targetName;
    protected String title;
    protected String content;
    protected String category;
    protected String msgId;
    protected String iconUrl;
    protected String channel;
    protected ArrayList<String> tags;
    protected String url;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        // An empty title is ignored, so an existing title is never cleared through this setter.
        if (TextUtils.isEmpty(title)) return;
        this.title = title;
    }

    /**
     * Only non-empty fields are written, so absent values leave no key in the map. Keys already in
     * the map are overwritten.
     */
    public void putFields(Map<String, String> pushInfo) {
        if (!TextUtils.isEmpty(packageName)) {
            String temp = packageName;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 181), temp);
        }
        if (!TextUtils.isEmpty(alias)) {
            String temp = alias;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 106), temp);
        }
        if (!TextUtils.isEmpty(appKey)) {
            String temp = appKey;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 168), temp);
        }
        if (!TextUtils.isEmpty(versionName)) {
            String temp = versionName;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 155), temp);
        }
        if (!TextUtils.isEmpty(targetName)) {
            String temp = targetName;
            pushInfo.put(XorDecoder.decode(new byte[]{}, 255), temp);
        }
        if (!TextUtils.isEmpty(title)) {
            String temp = title;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 233), temp);
        }
        if (!TextUtils.isEmpty(content)) {
            String temp = content;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 32), temp);
        }
        if (!TextUtils.isEmpty(category)) {
            String temp = category;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 210), temp);
        }
        if (!TextUtils.isEmpty(msgId)) {
            String temp = msgId;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 59), temp);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            String temp = iconUrl;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 72), temp);
        }
        if (!TextUtils.isEmpty(channel)) {
            String temp = channel;
            pushInfo.put(XorDecoder.decode(new byte[]{}, 176), temp);
        }
        // joinTags returns null for a null or empty list, and an empty string when every tag is
        // empty. The isEmpty check skips both cases.
        String tagValue = joinTags(tags);
        if (!TextUtils.isEmpty(tagValue)) pushInfo.put(XorDecoder.decode(new byte[]{}, 237), tagValue);
        if (!TextUtils.isEmpty(url)) {
            String temp = url;
            pushInfo.put(StringDecryptor.decryptString(new byte[]{}, 42), temp);
        }

    }

    /** Prefers the target name of the registered entry bound to the alias. */
    public String getDisplayName() {
        // The method starts from this entry's own target name. It switches to the registered
        // entry's name only when that entry exists and has a non-empty target name.
        String name = this.targetName;
        if (!TextUtils.isEmpty(this.alias)) {
            PushMessage message = PushRegistry.getInstance().findByAppKey(this.alias);
            if (message != null) {
                String bindName = message.getTargetName();
                if (!TextUtils.isEmpty(bindName)) name = bindName;
            }
        }
        return name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        String content = this.content;
        // Unlike getDisplayName, a found registry entry replaces the content even when its own
        // content is null or empty.
        if (!TextUtils.isEmpty(this.alias)) {
            PushMessage message = PushRegistry.getInstance().findByAppKey(this.alias);
            if (message != null) content = message.getContent();
        }
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public static void fillFromMap(Map<String, String> pushEvent, PushMessage message) {
        // A null or empty map leaves the message untouched. Otherwise every value is applied only
        // when non-empty, so fields already set are never cleared. The message must be non-null
        // whenever the map has entries.
        if (pushEvent == null || pushEvent.size() <= 0) return;
        String packageName = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 121));
        if (!TextUtils.isEmpty(packageName)) message.setPackageName(packageName);
        String alias = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 153));
        if (!TextUtils.isEmpty(alias)) message.setAlias(alias);
        String appKey = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 24));
        if (!TextUtils.isEmpty(appKey)) message.setAppKey(appKey);
        String versionName = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 210));
        if (!TextUtils.isEmpty(versionName)) message.setVersionName(versionName);
        String targetName = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 192));
        if (!TextUtils.isEmpty(targetName)) message.setTargetName(targetName);
        String title = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 112));
        if (!TextUtils.isEmpty(title)) message.setTitle(title);
        String content = pushEvent.get(XorDecoder.decode(new byte[]{}, 207));
        if (!TextUtils.isEmpty(content)) message.setContent(content);
        String category = pushEvent.get(XorDecoder.decode(new byte[]{}, 0));
        if (!TextUtils.isEmpty(category)) message.setCategory(category);
        String msgId = pushEvent.get(XorDecoder.decode(new byte[]{}, 51));
        if (!TextUtils.isEmpty(msgId)) message.setMsgId(msgId);
        String iconUrl = pushEvent.get(XorDecoder.decode(new byte[]{}, 209));
        if (!TextUtils.isEmpty(iconUrl)) message.setIconUrl(iconUrl);
        String channel = pushEvent.get(XorDecoder.decode(new byte[]{}, 204));
        if (!TextUtils.isEmpty(channel)) message.setChannel(channel);
        String tags = pushEvent.get(XorDecoder.decode(new byte[]{}, 212));
        if (!TextUtils.isEmpty(tags)) {
            // splitTags cannot return null here because the string is non-empty. An all-empty
            // token list keeps the existing tags.
            ArrayList<String> list = splitTags(tags);
            if (list != null && list.size() > 0) message.setTags(list);
        }

        String targetUrl = pushEvent.get(StringDecryptor.decryptString(new byte[]{}, 120));
        if (!TextUtils.isEmpty(targetUrl)) message.setUrl(targetUrl);
    }

    private static String joinTags(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0){
            StringBuilder sb = new StringBuilder();
            for(String tag: tags) {
                if (TextUtils.isEmpty(tag)) continue;
                // Each non-empty tag is followed by the separator, so ["a", "b"] becomes "a",
                // separator, "b", separator, which ends with a trailing separator.
                sb.append(tag).append(XorDecoder.decode(new byte[]{}, 3));
            }
            return sb.toString();
        }
        return null;
    }

    private static ArrayList<String> splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) return null;
        ArrayList<String> list = new ArrayList<>();
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings. Empty tokens between separators are filtered out below, so the returned list
        // holds only non-empty tags.
        String[] tokens = tags.split(XorDecoder.decode(new byte[]{}, 226));
        if (tokens != null && tokens.length > 0) {
            for(String tag: tokens) {
                if (!TextUtils.isEmpty(tag)) list.add(tag);
            }
        }
        return list;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIconUrl(String imageUrl) {
        this.iconUrl = imageUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
