package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app that a download ad installs.
 */
public class AdAppInfo {

    private final String title;
    private final String desc;
    private final String summary;
    private final String packageName;
    private final long apkSize;
    private final String iconUrl;
    private final float score;
    private final String tag;
    private final long downloadCount;
    private final String subtitle;
    private final String info;
    private final String permissionInfo;
    private final String preorderPackage;
    private final int type;
    private final int blurMode;

    public AdAppInfo(JSONObject json) {
        title = json.optString("title", "");
        desc = json.optString("desc", "");
        summary = json.optString("summary", "");
        packageName = json.optString("packageName", "");
        apkSize = json.optLong("apkSize");
        iconUrl = json.optString("iconUrl", "");
        score = (float) json.optDouble("score", -1);
        tag = json.optString("tag", "");
        downloadCount = json.optLong("downloadCount");
        subtitle = json.optString("subtitle", "");
        info = json.optString("info", "");
        permissionInfo = json.optString("permission", "");
        preorderPackage = json.optString("preorderPackage", "");
        type = json.optInt("type");
        blurMode = json.optInt("blurMode");
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSummary() {
        return summary;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The five-element row's second entry (the developer). */
    public String getSubtitle() {
        return subtitle;
    }

    /** The five-element row's third entry (the version). */
    public String getInfo() {
        return info;
    }

    /** The app's rating, -1 when it has none. */
    public float getScore() {
        return score;
    }

    /** The app's category tag. */
    public String getTag() {
        return tag;
    }

    /** The app's name (its title). */
    public String getAppName() {
        return title;
    }

    /** The name shown for the app (its title). */
    public String getDisplayName() {
        return title;
    }

    /** The app's developer (the subtitle). */
    public String getDeveloper() {
        return subtitle;
    }

    /** What the app may do on the phone (its permissions), as one text. */
    public String getPermissionInfo() {
        return permissionInfo;
    }

    /** The text the card shows for where the app comes from (its summary). */
    public String getSource() {
        return summary;
    }

    /** The app's developer (the subtitle). */
    public String getPublisher() {
        return subtitle;
    }

    /** The size of the app's package in bytes. */
    public long getSize() {
        return apkSize;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    /** The package of a pre-ordered app that will be installed once it is out. */
    public String getPreorderPackage() {
        return preorderPackage;
    }

    /** The kind of the app's ad: 1 for an app that is downloaded. */
    public int getType() {
        return type;
    }

    /** 0: the app's icon is not blurred behind its end page. */
    public int getBlurMode() {
        return blurMode;
    }

    /** The download count as the views show it: in ten thousands (with one decimal) from ten thousand on. */
    public String getDownloadCountText() {
        if (downloadCount < 10000L) {
            return String.valueOf(downloadCount);
        }
        return String.format(java.util.Locale.ROOT, "%.1fw", downloadCount / 10000.0);
    }
}
