package com.vivo.mobilead.core.constants;

/**
 * The source number of the GDT platform in the reports.
 */
public class AdConstants {
    public static final int AD_SOURCE = 2;
}
