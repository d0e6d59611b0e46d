package com.vivo.mobilead.model;

/**
 * The ad server's single-ad address; a setting like ApiUrls.AD_LIST_URL.
 */
public class Urls {
    public static String REQUEST_URL = "";
}
