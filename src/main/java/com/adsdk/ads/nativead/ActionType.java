package com.adsdk.ads.nativead;

/**
 * What a click on a native ad's view asks for; the values are the bridge's native bodies' own.
 */
public enum ActionType {
}
