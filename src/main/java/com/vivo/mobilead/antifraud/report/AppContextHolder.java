package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * The anti-fraud module's context and the device id it was given; the SDK's start sets the context.
 */
public class AppContextHolder {
    public static volatile Context context;
    public static volatile String deviceId;
}
