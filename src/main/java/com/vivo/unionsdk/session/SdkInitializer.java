/*
 * Holds the application context, app id and config for SDK start-up. init must run before
 * startSdk, which marks the SDK initialized, initialises SdkClientManager with the stored values,
 * and reports a platform stat. isEnabledFor reads a channel flag whose key and sense depend on
 * whether the device is a vivo device. It forces false for flow type 2, then passes the result
 * through resolveEnabled, which can turn false into true once the SDK has started.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkInitializer {
    private Context appContext;
    private boolean initialized = false;
    private VivoConfigInfo configInfo;
    private String appId;

    private SdkInitializer() {
    }

    public static class InstanceHolder {
        public static SdkInitializer INSTANCE = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, String appId, VivoConfigInfo info) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = info;
    }

    public void startSdk() {
        initialized = true;

        LOG.d(StringDecryptor.decryptString(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 31));
        SdkClientManager.getInstance().initClient(appContext, appId, configInfo);

        HashMap<String, String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 80), StringDecryptor.decryptString(new byte[]{}, 60));
        StatReporter.reportWithPlatform(params, appContext, 1, appContext.getPackageName(), null);
    }


    /**
     * On a vivo device, or when enabled is true, returns enabled unchanged; otherwise returns
     * initialized. For example, a non-vivo device with enabled false returns true after startSdk
     * and false before it.
     */
    public boolean resolveEnabled(boolean enabled) {
        return Helpers.isVivoMobile() || enabled ? enabled : initialized;
    }

    public boolean isEnabledFor(Context context, int flowType) {

        boolean enabled = true;

        // Vivo devices use one stored flag directly; other devices use the negation of a different
        // flag.
        if (Helpers.isVivoMobile()) {
            enabled = ChannelStorage.get(context).isEnabled(StringDecryptor.decryptString(new byte[]{}, 162));
        } else {
            enabled = !ChannelStorage.get(context).isEnabled(StringDecryptor.decryptString(new byte[]{}, 13));
        }

        String message = XorDecoder.decode(new byte[]{}, 28) + Helpers.isVivoMobile() + StringDecryptor.decryptString(new byte[]{}, 106) + enabled;
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 142), message);

        // Forced false here, but resolveEnabled may still return true on a non-vivo device once
        // initialized.
        if (flowType == 2) {
            enabled = false;
        }

        return SdkInitializer.getInstance().resolveEnabled(enabled);
    }
}
