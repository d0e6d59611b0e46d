package com.vivo.unionsdk.module.rule.sync.model;

/** A plug-in APK that the rule server offers. */
public class ApkInfo {
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String md5;
}
