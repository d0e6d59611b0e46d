/*
 * Reads a device id from a content provider by querying a decoded URI and taking one named column
 * from the cursor. It returns "" when there is no resolver or the query gives no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderDeviceIdProvider extends DeviceIdProvider {
    private Context context;

    public ContentProviderDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri parse = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 230));
        ContentResolver resolver = this.context.getContentResolver();
        String deviceId = "";
        if (resolver == null) {
            return deviceId;
        } else {
            Cursor cursor = resolver.query(parse, null, null, null, null);
            if (cursor != null) {
                // Positions the cursor on its first row; the column index is then looked up by a
                // decoded column name.
                cursor.moveToNext();
                deviceId = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 83)));
                cursor.close();
            }
            return deviceId;
        }
    }
}
