/*
 * Reads device facts: the model name, the ids kept in PrefStore, and the IMEI, giving empty
 * strings rather than errors.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.config2.PrefStore;
import com.vivo.unionsdk.identifier.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;

public class Device {
    public static final String KEY_OAID = "oaid";
    public static final String KEY_VAID = "vaid";

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The advertising ids that the SDK keeps; empty ones where none was stored. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        PrefStore store = new PrefStore(context);
        // The constructor takes vaid first, then oaid.
        return new DeviceIdInfo(store.getString(KEY_VAID, ""), store.getString(KEY_OAID, ""));
    }

    /** The IMEI, "" where the app may not read it. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        // Reading the device id without phone permission throws a SecurityException, which becomes
        // "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
