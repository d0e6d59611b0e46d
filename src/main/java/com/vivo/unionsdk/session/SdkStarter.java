/*
 * Runs SDK start-up from a process-wide singleton. init sends one of two start reports, depending
 * on whether SdkInitializer allows the current channel, releases the SdkSettings context when it
 * does not, and then runs initPlugin. initPlugin starts a ConfigCache refresh that stores whether
 * the device product name matches a configured value, and calls RuleSyncManager.sync only when
 * config, API level and app kind allow it. init sets enabled to true, after which setState has no
 * effect until setEnabled clears it.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.rule.sync.RuleSyncManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkStarter {

    /**
     * Reported in the disabled branch of init, and changed only through setState while enabled is
     * false.
     */
    private int state = 1;
    /**
     * Starts at 1. Once set to -1 it is locked: setEnabled(true, -1) followed by setEnabled(true,
     * 5) leaves it at -1.
     */
    private int channel = 1;
    private boolean enabled = true;

    public static SdkStarter getInstance() {
        return InstanceHolder.instance;
    }

    private void checkProductName(Context context) {
        final String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = XorDecoder.decode(new byte[]{}, 210);
        } else {
            configKey = XorDecoder.decode(new byte[]{}, 200);
        }

        // The match flag is computed in the listener, so it is saved only when ConfigCache calls
        // onUpdated, not directly by this method.
        ConfigCache.getInstance().refresh(context.getPackageName(), new ConfigCache.RefreshListener() {
            @Override
            public void onUpdated() {
                String s = ConfigCache.getInstance().getString(configKey, "");
                // Matches when the value is non-empty and contains either a fixed marker or the
                // device product name as a substring.
                boolean productMatched = !TextUtils.isEmpty(s) && (s.contains(XorDecoder.decode(new byte[]{}, 16)) || s.contains(Device.getProductName()));
                //save the flag in channel storage
                ChannelStorage.getInstance(context).saveFlag(configKey, productMatched);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    // the channel is only replaced while the current one is not -1
    public void setEnabled(boolean flag, int channel) {
        this.enabled = flag;
        if (this.channel != -1) {
            this.channel = channel;
        }
    }

    public void initPlugin(Context context) {
        // A null context is logged and skipped. Through init this is never reached, since init
        // calls context.getApplicationContext first.
        if (context == null) {
            LOG.e(XorDecoder.decode(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 180));
            return;
        }
        // The reads below are outside the refresh listener, so they see ConfigCache as it is when
        // they run.
        checkProductName(context);
        String configValue = ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 93), XorDecoder.decode(new byte[]{}, 40));
        boolean configEnabled = TextUtils.equals(configValue, StringDecryptor.decryptString(new byte[]{}, 51));
        // 23 serves both as the config default and as the stringToInt fallback. For example, a
        // stored 26 blocks sync on API 24.
        int AndroidVersion = Helpers.stringToInt(ConfigCache.getInstance().getString(XorDecoder.decode(new byte[]{}, 138), String.valueOf(23)), 23);
        boolean thirdApp = Helpers.isThirdApp();
        // All four conditions must hold: a third-party app, the config switch equal to its
        // expected value, SDK_INT at least the minimum, and not a vivo device.
        if (thirdApp && configEnabled && Build.VERSION.SDK_INT >= AndroidVersion && !Helpers.isVivoMobile()) {
            RuleSyncManager.sync(context);
        }
        String note = XorDecoder.decode(new byte[]{}, 223) + Helpers.isVivoMobile();
        LOG.d(XorDecoder.decode(new byte[]{}, 69), note);
    }

    public void init(Context context) {
        // Set before anything else, so setState calls made after init are ignored until
        // setEnabled(false, ...) runs.
        enabled = true;
        Context appContext = context.getApplicationContext();
        // The allowed branch reports with the application context and 1 where the other branch
        // passes the caller's context and the current channel.
        if (SdkInitializer.getInstance().isEnabledFor(context, channel)) {
            HashMap<String, String> params = new HashMap<>();
            String time = String.valueOf(System.currentTimeMillis());
            params.put(XorDecoder.decode(new byte[]{}, 225), time);
            params.put(StringDecryptor.decryptString(new byte[]{}, 213), StringDecryptor.decryptString(new byte[]{}, 44));
            params.put(StringDecryptor.decryptString(new byte[]{}, 193), StringDecryptor.decryptString(new byte[]{}, 2));
            StatReporter.reportWithPlatform(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptString(new byte[]{}, 22), StringDecryptor.decryptString(new byte[]{}, 107));
            String resultState = String.valueOf(state);
            params.put(StringDecryptor.decryptString(new byte[]{}, 182), resultState);
            StatReporter.reportWithPlatform(params, context, channel, context.getPackageName(), null);
        }

        // Asks isEnabledFor again instead of reusing the earlier answer, and releases the
        // SdkSettings context only when the channel is not allowed.
        if (!SdkInitializer.getInstance().isEnabledFor(context, channel)) {
            SdkSettings.getInstance().releaseContext();
        }

        LOG.d(XorDecoder.decode(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 162));
        // initPlugin runs on both paths.
        initPlugin(context);
    }

    public void setState(int state) {
        if (enabled) {
            return;
        }
        this.state = state;
    }

    /**
     * The JVM initializes the holder once, on the first getInstance call, so the singleton needs
     * no explicit lock.
     */
    public static class InstanceHolder {
        public static final SdkStarter instance = new SdkStarter();
    }

}
