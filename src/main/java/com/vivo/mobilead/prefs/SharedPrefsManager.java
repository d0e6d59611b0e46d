/*
 * Lazily creates one holder for a SharedPreferences file, opened in mode 0 (private) from the app
 * context held by AppContextManager.
 */
package com.vivo.mobilead.prefs;

import app.crypto.XorDecoder;

import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AppContextManager;

public class SharedPrefsManager {

    private SharedPreferences prefs;

    private volatile static SharedPrefsManager instance;

    private SharedPrefsManager() {
        // If no context is set yet, prefs stays null for the life of the singleton, because the
        // constructor runs only once.
        if (AppContextManager.getInstance().getContext() != null) {
            prefs = AppContextManager.getInstance().getContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 33), 0);
        }
    }

    public static SharedPrefsManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see the instance only once
        // it is fully built.
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();
                }
            }
        }

        return instance;
    }

    public void clear() {
    }
}
