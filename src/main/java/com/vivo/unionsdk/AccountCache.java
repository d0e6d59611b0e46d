package com.vivo.unionsdk;

import android.content.Context;

/** Keeps the name of the account that signed in last through the web page. */
public class AccountCache {
    private static AccountCache instance;
    private final Context context;

    private AccountCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountCache getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCache(context);
        }
        return instance;
    }

    public void setName(String name) {
        context.getSharedPreferences("vivounion_account", Context.MODE_PRIVATE).edit().putString("name", name).apply();
    }
}
