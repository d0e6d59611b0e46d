/*
 * Two start-up helpers. startSdkTask runs an AssetConfigChecker on a worker thread only when
 * SdkSettings asks for a self-check and Helpers reports no dynamic environment. verifyInterfaces
 * checks that two shared interfaces still carry their expected canonical names.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkBootstrap {

    public static void startSdkTask(Context context) {
        if (SdkSettings.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String tag = XorDecoder.decrypt(new byte[]{}, 21) + Helpers.isDynamicEnv();
            LOG.i(XorDecoder.decrypt(new byte[]{}, 96), tag);
            ThreadUtils.runOnWorkerThread(new AssetConfigChecker(context));
        }
    }

    /**
     * Throws a RuntimeException when either interface's canonical name differs from its decrypted
     * expected text, as happens when a class is moved to another package or renamed.
     */
    public static void verifyInterfaces() {
        String name = ISdkClient.class.getCanonicalName();
        boolean isClientVerified = TextUtils.equals(XorDecoder.decrypt(new byte[]{}, 126), name);

        String name2 = IClientPolicy.class.getCanonicalName();
        boolean isPolicyVerified = TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 208), name2);
        if (!isClientVerified || !isPolicyVerified) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 142));
        }
    }

}
