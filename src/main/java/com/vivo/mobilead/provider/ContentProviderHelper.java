/*
 * Reads one string from, or bulk inserts rows into, content URIs chosen by an integer type code,
 * through the stored Context's ContentResolver. queryStringByType maps codes 0 to 5 to a URI, some
 * with versionName appended. It then reads one column from the first row and closes the cursor.
 * bulkInsertByType maps codes 6 and 7 and reports whether any row was inserted. Unknown codes, a
 * null cursor and resolver exceptions give null or false instead of an exception.
 */
package com.vivo.mobilead.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentProviderHelper {
    private Context context;

    public ContentProviderHelper(Context context) {
        this.context = context;
    }

    public String queryStringByType(int queryType, String versionName){
        Uri contentUri = null;
        // Types 1, 2 and 4 append versionName to the base string, so a null versionName becomes
        // the text "null" in the URI.
        switch (queryType) {
            case 0:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 186));
                break;
            case 3:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 49));
                break;
            case 1:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 250) + versionName);
                break;
            case 2:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 16) + versionName);
                break;
            case 4:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 250) + versionName);
                break;
            case 5:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 75));
                break;
            default:
                break;
        }

        // Any code outside 0 to 5 leaves the URI null and returns before the resolver is used.
        if (contentUri == null) {
            return null;
        }

        Cursor query = null;
        String result = null;
        try {
            query = context.getContentResolver().query(contentUri, null, null, null, null);
            if (null != query) {
                // Only the first row is read; an empty cursor leaves the result null.
                if (query.moveToNext()) {
                    result = query.getString(query.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 241)));
                }
            } else {
                DebugLog.logDebug(StringDecryptor.decryptString(new byte[]{}, 212), StringDecryptor.decryptString(new byte[]{}, 161));
            }
        } catch (Exception e) {
            DebugLog.logError(XorDecoder.decode(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 208));
        } finally {
            // Closing in finally releases the cursor on success, on an empty result and after an
            // exception.
            if (query != null) {
                query.close();
            }
        }

        return result;
    }

    public boolean bulkInsertByType(int insertType, String versionName, ContentValues[] contentValues) {
        Uri contentUri = null;
        // Only types 6 and 7 have insert URIs, both ending in versionName; any other type returns
        // false without a resolver call.
        switch (insertType) {
            case 6:
                contentUri = Uri.parse(XorDecoder.decode(new byte[]{}, 41) + versionName);
                break;
            case 7:
                contentUri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 154) + versionName);
                break;
            default:
                break;
        }

        if (contentUri == null) {
            return false;
        }

        try {
            // bulkInsert returns the number of rows inserted, so a count of 0 gives false and a
            // count of 3 gives true.
            int result = context.getContentResolver().bulkInsert(contentUri, contentValues);
            DebugLog.logDebug(XorDecoder.decode(new byte[]{}, 37), StringDecryptor.decryptString(new byte[]{}, 55) + result);

            return result != 0;
        } catch (Exception e) {
            DebugLog.logError(XorDecoder.decode(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 94));
        }

        return false;
    }
}
