package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Helpers;

/** Tells how the SDK's client runs: from a plug-in (dynamic) or in the app, with or without the service app. */
public class DynamicClientHelper {
    private static final DynamicClientHelper INSTANCE = new DynamicClientHelper();

    public static DynamicClientHelper getInstance() {
        return INSTANCE;
    }

    /** True on a device without the vivo service app, where the SDK works alone (web mode). */
    public boolean isStandaloneMode() {
        return !Helpers.isVivoMobile();
    }

    /** True when the client was loaded from a plug-in APK. */
    public boolean isDynamicEnabled() {
        return Helpers.isDynamicEnv();
    }

    public int getSdkVersion() {
        return CommandClient.SDK_VERSION;
    }
}
