package com.vivo.unionsdk.install;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.nativelib.PluginLoader;
import com.vivo.unionsdk.net.DownloadCallback;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.rule.RuleInfo;
import com.vivo.unionsdk.module.rule.sync.model.ApkInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    /**
     * 校验并安装 apk
     *
     * @return 0 成功，-1 参数为空，2 无 sdk versionCode，3 无法解析 apk，4 摘要不匹配，5 安装失败
     */
    public static int verify(Context context, String filePath, ApkInfo apkInfo) {
        return doVerify(context, filePath, apkInfo);
    }

    private static int doVerify(Context context, String path, ApkInfo info) {
        if (context == null || info == null) {
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 199), StringDecryptor.decryptString(new byte[]{}, 25));
            return -1;
        }

        int sdkVerionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (pi == null) {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 73), XorDecoder.decode(new byte[]{}, 242));
                return 3;
            }
            // 解析 apk 包与sdk 对应的 versionCode
            Object obj = pi.applicationInfo.metaData.get(StringDecryptor.decryptString(new byte[]{}, 222));
            if (obj != null) {
                sdkVerionCode = Helpers.stringToInt(obj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 226), StringDecryptor.decryptString(new byte[]{}, 205), e);
        }
        if (sdkVerionCode == 0) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 29), XorDecoder.decode(new byte[]{}, 43));
            return 2;
        }

        // 校验文件摘要
        File dynamicFile = new File(path);
        String regMd5 = FileUtils.digest(dynamicFile, XorDecoder.decode(new byte[]{}, 75));
        if (TextUtils.isEmpty(info.md5) || TextUtils.isEmpty(regMd5) || !info.md5.equalsIgnoreCase(regMd5)) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 153), XorDecoder.decode(new byte[]{}, 158));
            return 4;
        }

        RuleInfo dynamicRuleInfo = new RuleInfo();
        dynamicRuleInfo.level = -1;
        dynamicRuleInfo.downloadUrl = FileUtils.digest(dynamicFile, XorDecoder.decode(new byte[]{}, 140));
        dynamicRuleInfo.packageName = info.packageName;
        dynamicRuleInfo.versionCode = info.versionCode;
        dynamicRuleInfo.flag = sdkVerionCode;
        dynamicRuleInfo.versionName = path;
        boolean ret = PluginLoader.install(context, dynamicRuleInfo);
        LOG.d(XorDecoder.decode(new byte[]{}, 201), StringDecryptor.decryptString(new byte[]{}, 182) + ret);
        if (!ret) {
            return 5;
        }
        return 0;
    }

    /**
     * 下载后直接安装
     */
    public static void downloadAndInstall(final Context context, final ApkInfo info) {
        if (info == null) {
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 143), XorDecoder.decode(new byte[]{}, 167));
            return;
        }

        final String logPre = StringDecryptor.decryptString(new byte[]{}, 120) + info.packageName;
        LOG.d(XorDecoder.decode(new byte[]{}, 248), logPre);
        FileDownloader.download(info.downloadUrl, 1, null, new DownloadCallback() {
            @Override
            public void onDataLoaded(InputStream stream) {
                RuleInfo dynamicRulerInfo = new RuleInfo();
                dynamicRulerInfo.versionCode = info.versionCode;
                dynamicRulerInfo.packageName = info.packageName;
                dynamicRulerInfo.level = -1;
                String degreeId = String.valueOf(dynamicRulerInfo.versionCode);
                StabilityReporter.report(context, String.valueOf(dynamicRulerInfo.versionCode));
                String apkPath = context.getFilesDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 174) + info.packageName;
                File apkFile = new File(apkPath);
                boolean ret = FileUtils.copyToFile(stream, apkFile, false);
                if (ret) {
                    int verCode = verify(context, apkPath, info);
                    if (verCode != 0) {
                        LOG.e(StringDecryptor.decryptString(new byte[]{}, 173), StringDecryptor.decryptString(new byte[]{}, 84));
                        try {
                            PluginLoader.deleteFiles(context, dynamicRulerInfo);
                        } catch (Exception e) {
                            LOG.e(StringDecryptor.decryptString(new byte[]{}, 119), XorDecoder.decode(new byte[]{}, 49));
                        }
                        StabilityReporter.report(context, 1, verCode, degreeId);
                    } else {
                        LOG.d(StringDecryptor.decryptString(new byte[]{}, 148), StringDecryptor.decryptString(new byte[]{}, 176))  ;
                        StabilityReporter.report(context, 0, verCode, degreeId);
                    }
                } else {
                    StabilityReporter.report(context, 1, 1, degreeId);
                    LOG.e(XorDecoder.decode(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 234));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(XorDecoder.decode(new byte[]{}, 168), XorDecoder.decode(new byte[]{}, 227));
            }
        }, null);

    }

}
