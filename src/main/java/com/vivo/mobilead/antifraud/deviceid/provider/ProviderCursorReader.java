/*
 * Reads an identifier by querying a content provider with one selection argument and taking the
 * first row's value from a named column. Any failure returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderCursorReader extends IdReader {
    private Context context;

    public ProviderCursorReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String str = "";
        try {
            Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 89));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{XorDecoder.decode(new byte[]{}, 86)}, null);
            if (cursor != null) {
                // If the cursor is empty, the read below throws and the catch returns the empty
                // string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 60));
                // A missing column, which gives index -1, also yields the empty string.
                str = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
            }
            return str;
        } catch (Throwable th) {
            return "";
        }
    }
}
