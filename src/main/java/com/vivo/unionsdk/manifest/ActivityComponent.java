/*
 * Holds one activity entry read from a package: the name kept by the ComponentInfo base, a theme
 * resource id, and the intent filters added one at a time. toString joins the name and the filter
 * list between decrypted text pieces.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {
    private int theme;
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();

    public ActivityComponent(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return XorDecoder.decrypt(new byte[]{}, 243) +
                getName() +
                StringDecryptor.decrypt(new byte[]{}, 120) +
                intentFilters +
                StringDecryptor.decrypt(new byte[]{}, 190);
    }

    /**
     * Null filters are dropped, so this method never puts a null entry into the list.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller show up in this
     * component.
     */
    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }
}
