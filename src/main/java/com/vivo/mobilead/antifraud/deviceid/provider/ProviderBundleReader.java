/*
 * Reads an identifier by calling a method on a content provider and taking a string from the
 * returned bundle when its status field is 0. A missing client, a missing bundle or any exception
 * gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

public final class ProviderBundleReader extends IdReader {
    private final Context context;

    public ProviderBundleReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String string;
        Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 82));
        BaseBundle bundle = null;
        try {
            ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                // Only the method name is sent, and a null result leaves bundle null, so status
                // falls back to -1.
                bundle = client.call(StringDecryptor.decryptString(new byte[]{}, 38), null, null);
                client.close();
            }
            // A status of 0 means the provider returned a value.
            int status = bundle != null ? bundle.getInt(XorDecoder.decode(new byte[]{}, 70), -1) : -1;
            string = "";
            if (status == 0) {
                // Can still be null if the key is absent even though status is 0.
                string = bundle.getString(XorDecoder.decode(new byte[]{}, 183));
            }
        } catch (Exception e) {
            string = "";
        }
        return string;
    }
}
