package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.LoadResult;

/**
 * The anti-addiction plug-in's state from the server: its package data, its status (1 = act on the
 * player), the minutes left before the plug-in opens and the minutes between status polls.
 */
public class PluginInfo extends LoadResult {
    private int versionCode;
    private String versionName;
    private int type;
    private String downloadUrl;
    private String md5;
    private int size;
    private int status;
    private String pluginId;
    private int reminderMinutes;
    private int intervalMinutes;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    /** The plug-in's version as the launch parameters send it: its version name. */
    public String getVersion() {
        return versionName;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public void setIntervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }
}
