/*
 * Picks one vendor-specific DeviceIdProvider by matching decoded substrings against the
 * lower-cased Build.MANUFACTURER, and exposes its id through getDeviceId with a fixed 150 ms
 * timeout. The context constructor makes the choice once and stores it, so later getDeviceId calls
 * reuse that provider. pickProvider runs the same kind of chain with its own decoded keys and
 * builds a fresh provider on each call. readStickyIntentExtras is separate from the provider and
 * copies five int extras of a sticky broadcast into a map.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdCollector {
    private Context context;
    /**
     * Null when no context was given or no manufacturer key matched; getDeviceId checks for this.
     */
    private DeviceIdProvider provider;
    /**
     * Milliseconds handed to getDeviceIdWithTimeout on each getDeviceId call.
     */
    private static final long timeoutMillis = 150;

    /**
     * Leaves context and provider null, so getDeviceId on such an instance returns "".
     */
    public DeviceIdCollector() {
    }

    public DeviceIdCollector(Context context) {
        this.context = context;
        // Chooses a vendor-specific provider from the device manufacturer
        DeviceIdProvider selected;
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            // Branches are tested top to bottom and the first key found in the manufacturer wins,
            // so a name containing two keys gets the earlier provider and reordering changes the
            // result; since the name is lower-cased, a key with upper-case letters can never
            // match.
            if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 182))) {
                selected = new OaidServiceReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 37))) {
                selected = new OemDeviceIdProviderB(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 75))) {
                selected = new OemDeviceIdProviderC(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 151))) {
                selected = new ProviderCursorReader(context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 91))) {
                selected = new ProviderBundleReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 199))) {
                selected = new OemDeviceIdProviderF(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 169))) {
                selected = new OemDeviceIdProviderG(context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 167))) {
                selected = new OemDeviceIdProviderH(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 145))) {
                selected = new ContentProviderDeviceIdProvider(context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 86))) {
                selected = new ReflectDeviceIdProvider(context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 182))) {
                selected = new BinderDeviceIdProvider(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        this.provider = selected;
    }

    /**
     * Returns null when context is null or no key matches; otherwise a new provider is created on
     * every call rather than cached.
     */
    private DeviceIdProvider pickProvider() {
        if (this.context == null) {
            return null;
        } else {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 57))) {
                return new OaidServiceReader(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 124))) {
                return new OemDeviceIdProviderB(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 241))) {
                return new OemDeviceIdProviderC(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 68))) {
                return new ProviderCursorReader(this.context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 196))) {
                return new ProviderBundleReader(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 65))) {
                return new OemDeviceIdProviderF(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 127))) {
                return new OemDeviceIdProviderG(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 175))) {
                return new OemDeviceIdProviderH(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 145))) {
                return new ContentProviderDeviceIdProvider(this.context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 92))) {
                return new ReflectDeviceIdProvider(this.context);
            } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 253))) {
                return new BinderDeviceIdProvider(this.context);
            }
            return null;
        }
    }

    public static Map<String, Integer> readStickyIntentExtras() {
        Map<String, Integer> map = new HashMap<>();
        // Without an application context there is nothing to register against, so the empty map is
        // returned.
        if (AppContextHolder.context == null) return map;
        try {
            // A null receiver only returns the current sticky intent
            Intent intent = AppContextHolder.context
                    .registerReceiver(null, new IntentFilter(StringDecryptor.decryptString(new byte[]{}, 48)));
            // registerReceiver gives null when no sticky broadcast matches the filter; the map
            // then stays empty.
            if (intent == null) return map;
            int firstExtra = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 100), 0);
            int secondExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 37), 0);
            // Unlike the other four extras, this one defaults to 100 rather than 0 when the intent
            // lacks it.
            int thirdExtra = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 215), 100);
            int fourthExtra = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 2), 0);
            int fifthExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 182), 0);
            // Entries are added only after all five reads succeed, so an exception during the
            // reads leaves the map empty.
            map.put(XorDecoder.decode(new byte[]{}, 179), firstExtra);
            map.put(StringDecryptor.decryptString(new byte[]{}, 167), secondExtra);
            map.put(StringDecryptor.decryptString(new byte[]{}, 205), thirdExtra);
            map.put(StringDecryptor.decryptString(new byte[]{}, 8), fourthExtra);
            map.put(XorDecoder.decode(new byte[]{}, 232), fifthExtra);
        } catch (Exception ignored) {
            // Whatever was collected so far is returned
        }
        return map;
    }

    public final String getDeviceId() {
        String deviceId = "";
        if (this.provider == null) {
            return deviceId;
        } else {
            // Delegates to the chosen provider's timed call with the 150 ms limit and returns its
            // result unchanged.
            deviceId = this.provider.getDeviceIdWithTimeout(timeoutMillis);
            return deviceId;
        }
    }
}
