/*
 * Installs, loads and deletes a plugin APK described by a RuleInfo, using ruleInfo.versionName as
 * the APK's file path. Each method derives a private directory from the app's files dir, a decoded
 * segment and ruleInfo.packageName.hashCode(). install verifies the rule and file, extracts native
 * libraries once, then marks the rule enabled and registers it. loadPlugin copies selected
 * manifest metadata into SDK config and builds a PluginClassLoader over the APK. deleteFiles
 * removes both the directory and the APK.
 */
package com.vivo.unionsdk.nativelib;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.rule.PluginRegistry;
import com.vivo.unionsdk.rule.RuleInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean install(Context context, RuleInfo ruleInfo) {
        // Verification runs before the enabled check, so an already enabled rule still has to pass
        // every check on each call.
        if (!verify(ruleInfo)) {
            return false;
        }
        try {
            // An enabled rule returns true without extracting again.
            if (ruleInfo.enabled) {
                return true;
            }
            String innerDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 103)
                    + ruleInfo.packageName.hashCode();
            String libPath = innerDir + StringDecryptor.decode(new byte[]{}, 70);
            NativeLibExtractor.extract(context, ruleInfo.versionName, libPath);
            // The rule is marked enabled and registered only after extraction returns. Any
            // exception is reported to CrashReporter, and install returns false.
            ruleInfo.enabled = true;
            PluginRegistry.getInstance(context).register(ruleInfo);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().reportCrash(e, false);
        }
        return false;
    }

    public static ClassLoader loadPlugin(Context context, RuleInfo ruleInfo) {
        PackageInfo withMetaData = context.getPackageManager()
                .getPackageArchiveInfo(ruleInfo.versionName, PackageManager.GET_META_DATA);
        BaseBundle bundle = withMetaData.applicationInfo.metaData;
        if (bundle != null) {
            for (String key :
                    bundle.keySet()) {
                // Only non-empty metadata keys with the decoded prefix are copied, each read with
                // getString.
                if (!TextUtils.isEmpty(key) && key.startsWith(XorDecoder.decode(new byte[]{}, 21))) {
                    SdkClientManager.getInstance().putConfig(key, bundle.getString(key));
                }
            }
        }
        // The APK path itself is also stored in the config under a decoded key.
        SdkClientManager.getInstance().putConfig(XorDecoder.decode(new byte[]{}, 182), ruleInfo.versionName);

        String innerDir = context.getFilesDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 65)
                + ruleInfo.packageName.hashCode();
        String optimizedDirectory = innerDir + XorDecoder.decode(new byte[]{}, 202);
        String librarySearchPath = innerDir + XorDecoder.decode(new byte[]{}, 112);
        // The library search directory is created before the loader is built; the optimized
        // directory is not created here.
        new File(librarySearchPath).mkdirs();
        PluginClassLoader classLoader =
                new PluginClassLoader(ruleInfo.versionName, optimizedDirectory, librarySearchPath,
                        Context.class.getClassLoader());

        classLoader.setParentLoader(PluginLoader.class.getClassLoader());
        return classLoader;
    }

    public static void deleteFiles(Context context, RuleInfo ruleInfo) {
        String innerDir = context.getFilesDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 179)
                + ruleInfo.packageName.hashCode();
        FileUtils.delete(new File(innerDir));
        FileUtils.delete(new File(ruleInfo.versionName));
    }

    /**
     * Passes only when the rule is non-null, flag equals 1 and versionCode is above 4771, the
     * file's digest matches ruleInfo.downloadUrl, and the APK's SHA-256 signature equals a decoded
     * constant. The checks run in that order and stop at the first failure.
     */
    private static boolean verify(RuleInfo ruleInfo) {
        if (ruleInfo == null) {
            return false;
        }
        File file = new File(ruleInfo.versionName);
        // For example, versionCode 4771 is rejected and 4772 passes this check.
        if (1 != ruleInfo.flag || 4771 >= ruleInfo.versionCode) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 254), StringDecryptor.decode(new byte[]{}, 55));
            return false;
        }

        String sha1 = FileUtils.digest(file, StringDecryptor.decode(new byte[]{}, 66));
        // The digest uses a decoded algorithm name and is compared with the value held in the
        // downloadUrl field. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(sha1, ruleInfo.downloadUrl)) {
            LOG.e(XorDecoder.decode(new byte[]{}, 20),
                    XorDecoder.decode(new byte[]{}, 144) + ruleInfo.downloadUrl
                            + XorDecoder.decode(new byte[]{}, 134) + sha1);
            return false;
        }

        String sSign = Helpers.getSignatureSha256(ruleInfo.versionName);
        if (!StringDecryptor.decode(new byte[]{}, 183).equals(sSign)) {
            LOG.e(XorDecoder.decode(new byte[]{}, 8), XorDecoder.decode(new byte[]{}, 53) + sSign);
            return false;
        }

        return true;
    }
}
