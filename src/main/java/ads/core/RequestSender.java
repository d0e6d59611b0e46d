/*
 * Hands a built AdRequestConfig and its AdHolder on to gdtadv.getVresult in a single call.
 */
package ads.core;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdHolder;

import yaq.gdtadv;

/** 广告请求发送器 */
public class RequestSender {

    public static final AtomicInteger requestCounter = new AtomicInteger();

    public static void sendRequest(AdRequestConfig config, AdHolder holder) {
        gdtadv.getVresult(184, 1, config, holder);
    }
}
