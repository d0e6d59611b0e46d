/*
 * Classifies the running device by comparing Build.MANUFACTURER, Build.BRAND and, in one check,
 * Build.DISPLAY against fixed strings, and by testing whether certain system properties are set.
 * getSystemProperty looks a property up through reflection and turns a failed lookup or null
 * result into an empty string, so the property checks treat any non-empty value as present. Each
 * brand check is a stateless OR of tests, so one match is enough, and every call reads Build
 * fields afresh with nothing cached.
 */
package com.vivo.mobilead.e.support;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtils {

    // reads a system property by reflection, returns "" when it is missing or the lookup fails
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            // Method.invoke is given the Class object as its receiver, which Java ignores when the
            // looked-up method is static.
            final Class c = Class.forName(XorDecoder.decode(new byte[]{}, 36));
            final Method get = c.getMethod(XorDecoder.decode(new byte[]{}, 150), String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (final Throwable e) {
            DebugLog.log(StringDecryptor.decrypt(new byte[]{}, 88) + e);
        }

        // Turning null into an empty string lets callers test the result with TextUtils.isEmpty
        // without a separate null check.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean isBrandGroupTen() {
        // Exact matches that ignore case: either the manufacturer or the brand equal to its string
        // is enough.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 192))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 165));
    }

    public static boolean hasSystemProperty() {
        // True only when the lookup gives a non-empty value; a failed lookup yields an empty
        // string and so false.
        return !TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 120), ""));
    }

    public static boolean isBrandGroupOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 169))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 40))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 20));
    }

    public static boolean isBrandGroupTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 20))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 122))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 100));
    }

    public static boolean isBrandGroupThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 38))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 186))
                || Build.DISPLAY.toUpperCase().contains(XorDecoder.decode(new byte[]{}, 3));
    }

    public static boolean hasSystemPropertyTwo() {
        return !TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 2), ""));
    }

    public static boolean isBrandGroupFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 152))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 244));
    }

    public static boolean isBrandGroupFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 66))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 190));
    }

    public static boolean isBrandGroupSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 178))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 210));
    }

    public static boolean isBrandGroupSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 199))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 186))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 192))
                || !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt(new byte[]{}, 1), ""));
    }

    public static boolean isBrandGroupEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 125))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 72));
    }

    public static boolean isLowerManufacturer() {
        // An empty manufacturer returns false before lower-casing; the tests are a substring match
        // and a prefix match on the lower-cased name, not exact equality.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) return false;

        return Build.MANUFACTURER.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 224))
                || Build.MANUFACTURER.toLowerCase().startsWith(StringDecryptor.decrypt(new byte[]{}, 161));
    }

    public static boolean isBrandGroupNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 241))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 167))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 150));
    }

    public static boolean isBrandGroupTwelve() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 196))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 187));
    }
}
