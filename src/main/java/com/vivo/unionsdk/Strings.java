package com.vivo.unionsdk;

import java.net.URLEncoder;

/**
 * The SDK's server addresses and texts. The servers sit under one base address, read from the system
 * property "vivounion.server" (this machine by default), so that a run or test points them at a server of its own.
 */
public class Strings {
    public static String baseUrl = System.getProperty("vivounion.server", "http://localhost:8785");

    public static String url = baseUrl + "/config/query";
    public static String reportUrl = baseUrl + "/stat/report";
    public static String ruleUrl = baseUrl + "/rule/query";
    public static String pluginInfoUrl = baseUrl + "/plugin/info";
    public static String pluginStatusUrl = baseUrl + "/plugin/status";
    public static String URL_REPORT_MISS_ORDER = baseUrl + "/order/complete";
    public static String URL_QUERY_MISS_ORDER = baseUrl + "/order/query";

    /** The cookie that holds the signed-in account and its order session. */
    public static final String orderCookie = "vvc_order";
    public static final String ORDER_COOKIE_KEY = orderCookie;

    /** The SDK's texts are its message keys. */
    public static String get(String key) {
        return key;
    }

    public static String getString(String key) {
        return get(key);
    }

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
