/*
 * sync sends the app's package name to Strings.ruleUrl through FileDownloader. A parser turns the
 * JSON reply into an ApkInfo, and a callback compares it with the plug-in PluginRegistry holds.
 * The parser and callback share only the LoadResult: a reply without packageName carries no data,
 * so the callback stops. A different package or a higher version code hands the ApkInfo to
 * ApkInstaller. Failures are only logged and are not retried here.
 */
package com.vivo.unionsdk.rule.sync;

import android.content.Context;

import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.install.ApkInstaller;
import com.vivo.unionsdk.module.rule.sync.model.ApkInfo;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.rule.PluginRegistry;
import com.vivo.unionsdk.rule.RuleInfo;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the rule server which plug-in APK the app should run, and downloads and installs it when it is
 * newer than the one installed.
 */
public class RuleSyncManager {
    public static void sync(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkgName", context.getPackageName());
        FileDownloader.download(Strings.ruleUrl, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                ApkInfo info = (ApkInfo) result.getData();
                // Stops both when the parser set no data and when the reply named a package but
                // gave no downloadUrl.
                if (info == null || info.downloadUrl == null) {
                    return;
                }
                RuleInfo installed = PluginRegistry.getInstance(context).getRuleInfo();
                // With installed version code 5 for the same package, a reply of 6 installs while
                // 5 or 4 does nothing. A reply for another package installs whatever its version.
                if (installed == null || !info.packageName.equals(installed.packageName) || info.versionCode > installed.versionCode) {
                    ApkInstaller.downloadAndInstall(context, info);
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // error may be null; the log then shows null rather than throwing.
                LOG.w("RuleSyncManager", "rule sync failed " + (error == null ? null : error.getCode()));
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject json) {
                LoadResult result = new LoadResult();
                // Without packageName the result keeps no data, which the success callback treats
                // as nothing to install.
                if (json.has("packageName")) {
                    ApkInfo info = new ApkInfo();
                    info.packageName = JsonParser.getString(json, "packageName");
                    info.versionCode = JsonParser.getInt(json, "versionCode");
                    info.downloadUrl = JsonParser.getString(json, "downloadUrl");
                    info.md5 = JsonParser.getString(json, "md5");
                    result.setData(info);
                }
                return result;
            }
        });
    }
}
