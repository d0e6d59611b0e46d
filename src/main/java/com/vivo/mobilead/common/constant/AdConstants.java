package com.vivo.mobilead.common.constant;

/**
 * The ad type number of a native express ad in the reports.
 */
public class AdConstants {
    public static final int AD_TYPE = 5;
}
