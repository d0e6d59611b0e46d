/*
 * Reads the app's own channel number off the calling thread and hands it to a callback.
 * requestChannel builds a ChannelReadTask for the calling package and queues it with
 * ThreadUtils.runOnWorkerThread. The task locates the installed APK and picks a reader according
 * to the detected mode. It then reports either the channel or an empty string through
 * ChannelInfoCallback.onReadResult.
 */
package com.vivo.unionsdk.channel;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.session.SdkStarter;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * 渠道号读取类
 *
 */
public class ChannelReader2 {
    /**
     * 获取渠道号
     *
     * @param context Context
     * @param callback ChannelInfoCallback
     */
    public static void requestChannel(Context context, ChannelInfoCallback callback) {
        // The package name is read here on the calling thread, so the worker only needs the stored
        // string and the context.
        String packageName = context.getPackageName();
        ChannelReadTask task = new ChannelReadTask(context, packageName, callback);
        ThreadUtils.runOnWorkerThread(task);
    }

    /**
     * 获取渠道号线程
     */
    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        /**
         * 构造函数
         *
         * @param context Context
         * @param packageName packageName
         * @param callback ChannelInfoCallback
         */
        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With a null callback the task returns before touching the package manager, since
            // there is nobody to report to.
            if (null == callback) {
                return;
            }
            try {
                // sourceDir is the path of the installed base APK; a package that cannot be found
                // raises NameNotFoundException, which the catch below turns into an empty result.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                File apkFile = new File(appInfo.sourceDir);
                // The mode decides which reader replaces the generic result: 1 uses the V1 reader,
                // 2 the V2 reader, and any other value keeps what ChannelReaderUtil.readChannel
                // returned.
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
                String channelNum;
                // An invalid result yields an empty channel only while SdkStarter reports enabled;
                // when it is disabled, the channel from the result is passed on even if isRight()
                // is false.
                if (!channalInfo.isRight() && SdkStarter.getInstance().isEnabled()) {
                    // The log carries the reader's stored exception when there is one, and a plain
                    // message otherwise.
                    if (channalInfo.mException != null) {
                        LOG.i(StringDecryptor.decode(new byte[]{}, 98),
                                StringDecryptor.decode(new byte[]{}, 42), channalInfo.mException);
                    } else {
                        LOG.i(XorDecoder.decode(new byte[]{}, 248),
                                XorDecoder.decode(new byte[]{}, 3));
                    }
                    channelNum = "";
                } else {
                    channelNum = channalInfo.getChannel();
                    LOG.i(StringDecryptor.decode(new byte[]{}, 243),
                            StringDecryptor.decode(new byte[]{}, 70) + channelNum);
                }
                callback.onReadResult(channelNum);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decode(new byte[]{}, 123),
                        StringDecryptor.decode(new byte[]{}, 87), e);
                callback.onReadResult("");
            }
        }
    }
}
