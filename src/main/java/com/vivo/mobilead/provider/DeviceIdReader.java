package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Reads the ids of the vendor id provider: OAID (type 0), VAID (type 1) and the support state
 * (type 4); null when the provider app is missing or not verified.
 */
public class DeviceIdReader {

    public static String readOaid(Context context) {
        StatsCollector collector = StatsCollector.getVerifiedInstance(context);
        return collector == null ? null : collector.fetchFirstId();
    }

    public static String readVaid(Context context) {
        StatsCollector collector = StatsCollector.getVerifiedInstance(context);
        return collector == null ? null : collector.fetchSecondId();
    }

    public static String readSupportState(Context context) {
        StatsCollector collector = StatsCollector.getVerifiedInstance(context);
        return collector == null ? null : collector.fetchFourthId();
    }
}
