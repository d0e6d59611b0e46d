package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

import app.base.AnalyticsBase;

import app.nativebridge5.NativeLogger;

/**
 * Resolves the install channel from the Hume SDK, then the Kuaishou helper, then the APK signing
 * block, stopping at the first non-empty one.
 */
public class ChannelManager extends AnalyticsBase {
    public String channel = null;
    public String rawChannel = null;

    public static ChannelManager shared() {
        return (ChannelManager) getInstance(ChannelManager.class);
    }

    public String getChannel(Context context) {
        // Only null triggers a lookup, so an empty result is cached too and the sources are not
        // queried again.
        if (channel == null) {
            channel = readHumeChannel(context);
            NativeLogger.log("ext-cr", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readKuaishouChannel(context);
            }
            NativeLogger.log("ext-cr", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readApkChannel(context);
            }
            NativeLogger.log("ext-cr", "gdt_channel: " + channel);
            // The literal text "null" counts as no channel.
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        NativeLogger.log("ext-cr", "channel: " + channel);
        return channel;
    }

    /**
     * rawChannel is set as a side effect of the readers, so getChannel must run first; it stays ""
     * if no reader set it.
     */
    public String getChannelName(Context context) {
        if (rawChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    public static String getApkPath(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            return info.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If the V2 read throws, this returns "" without trying V1; V1 is only tried when V2 returns
     * null.
     */
    public final String readChannel(File file) {
        String channel = "";
        String rawChannel;
        try {
            rawChannel = ChannelReader.getChannelByV2(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return channel;
        }
        try {
            if (rawChannel == null) {
                rawChannel = ChannelReader.getChannelByV1(file);
            }
            if (!TextUtils.isEmpty(rawChannel)) {
                // Values of 10 or more characters are ignored and the result stays "".
                if (rawChannel.length() < 10) {
                    this.rawChannel = rawChannel;
                    channel = rawChannel;

                    // A numeric suffix after "_" is dropped from the channel
                    if (channel.contains("_")) {
                        // Example: "abc_12" becomes "abc", while "abc_x1" and "a_b_1" stay
                        // unchanged.
                        String[] split = channel.split("_");

                        if (split.length == 2) {
                            try {
                                Integer.parseInt(split[1]);

                                channel = channel.split("_")[0];
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // On an unexpected failure the unsplit raw value is returned instead.
            channel = rawChannel;
        }
        return channel;
    }

    public final String readApkChannel(Context context) {
        String apkPath = getApkPath(context);
        if (apkPath != null) {
            return readChannel(new File(apkPath));
        }
        return "";
    }

    public final String readKuaishouChannel(Context context) {
        String ks_channel = "";

        if (context != null) {
            try {
                ks_channel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(ks_channel)){
                    ks_channel = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if(ks_channel.length() > 0){
                // Values over 30 characters are replaced with a marker and leave rawChannel
                // untouched.
                if(ks_channel.length() > 30){
                    ks_channel = "error_kuaishou";
                }else{
                    try{
                        rawChannel = ks_channel;

                        if (ks_channel.contains("_")) {
                            String[] split = ks_channel.split("_");

                            if (split.length == 2) {
                                try {
                                    // A suffix too large for int, such as "ab_99999999999",
                                    // throws, so the full value is kept.
                                    Integer.parseInt(split[1]);

                                    ks_channel = ks_channel.split("_")[0];
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }catch (Throwable th){
                        th.printStackTrace();
                    }
                }
            }
        }
        return ks_channel;
    }

    public final String readHumeChannel(Context context) {
        String csj_channel = "";

        if (context != null) {
            try {
                csj_channel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(csj_channel)){
                    csj_channel = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if(csj_channel.length() > 0){
                // Values over 30 characters are replaced with a marker and leave rawChannel
                // untouched.
                if(csj_channel.length() > 30){
                    csj_channel = "error_csj";
                }else{
                    try{
                        rawChannel = csj_channel;

                        if (csj_channel.contains("_")) {
                            String[] split = csj_channel.split("_");

                            if (split.length == 2) {
                                try {
                                    Integer.parseInt(split[1]);

                                    csj_channel = csj_channel.split("_")[0];
                                } catch (Exception e) {
                                    // Suffix is not numeric: keep the full channel
                                }
                            }
                        }
                    }catch (Throwable th){
                        th.printStackTrace();
                    }
                }
            }
        }
        return csj_channel;
    }
}
