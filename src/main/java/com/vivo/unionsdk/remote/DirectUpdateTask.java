package com.vivo.unionsdk.remote;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * The link used when the vivo service app can't serve this SDK: it answers at once, 3 when the service
 * app is not installed, 4 when it is installed but too old (it must be updated first).
 */
public class DirectUpdateTask extends BaseRemoteClient {
    public static final int RESULT_NOT_INSTALLED = 3;
    public static final int RESULT_UPDATE_NEEDED = 4;
    private final String servicePackage;

    public DirectUpdateTask(Context context, String servicePackage, int sdkCode, ConnectCallback connectCallback) {
        super(context, servicePackage, sdkCode, connectCallback);
        this.servicePackage = servicePackage;
    }

    @Override
    public void startConnection() {
        int versionCode = Helpers.getAppVersionCode(context, servicePackage);
        int result = versionCode < 0 ? RESULT_NOT_INSTALLED : RESULT_UPDATE_NEEDED;
        LOG.i("DirectUpdateTask", "service app version " + versionCode + ", result " + result);
        if (connectCallback != null) {
            connectCallback.onConnectResult(result);
        }
    }
}
