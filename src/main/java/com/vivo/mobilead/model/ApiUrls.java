package com.vivo.mobilead.model;

/**
 * The ad server's ad-list address. The SDK's server can't be had here: the address is a setting
 * that the app (or a test) points at a server.
 */
public class ApiUrls {
    public static String AD_LIST_URL = "";
}
