/*
 * Reports a numeric result code for command 50202 to SdkSettings.onResult, but only when the
 * command was replied to. The code is parsed from a result parameter, and failures map to fixed
 * codes.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean replied) {
        if (replied) {
            // 103 is reported when an error other than an Exception escapes
            int type = 103;
            try {
                String orderNumber = getParam(StringDecryptor.decryptString(new byte[]{}, 194));
                String result = getParam(StringDecryptor.decryptString(new byte[]{}, 171));
                LOG.d(XorDecoder.decode(new byte[]{}, 114), XorDecoder.decode(new byte[]{}, 85) + orderNumber + XorDecoder.decode(new byte[]{}, 173) + result);
                // A result of "7" becomes 7; a non-numeric or null result makes Integer.valueOf
                // throw, which switches the code to 104.
                type = Integer.valueOf(result);
            } catch (Exception e) {
                type = 104;
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 189), XorDecoder.decode(new byte[]{}, 52) + e);
            } finally {
                // Being in finally, onResult still runs once when parsing fails.
                SdkSettings.getInstance().onResult(type);
            }
        }
    }
}
