/*
 * Caches one private SharedPreferences file for the process, opening it from the first Context
 * passed and returning that instance on every later call.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

class PrefsHolder {
    private volatile static SharedPreferences cachedPrefs;

    @NonNull
    public static SharedPreferences getPreferences(Context ctx) {
        // Double-checked locking: the volatile field makes the instance written inside the lock
        // visible to threads that skip the lock.
        if (cachedPrefs == null) {
            synchronized (PrefsHolder.class) {
                if (cachedPrefs == null) {
                    cachedPrefs = ctx.getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 13), Context.MODE_PRIVATE);
                }
            }
        }
        return cachedPrefs;
    }

    public PrefsHolder() {}

}
