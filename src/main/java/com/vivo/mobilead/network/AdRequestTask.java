/*
 * Fetches ad data as a Callable: the constructor packs the id and a timestamp into an encrypted
 * request, and call() executes it over HTTP, passes the parsed AdResult to the optional callback
 * and returns it. Because the request is built once, calling call() again on the same task resends
 * the same timestamp.
 */
package com.vivo.mobilead.network;

import app.crypto.StringCipher;

import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.Urls;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * <p>广告请求任务，负责广告数据的获取。</p>
 */
public class AdRequestTask implements Callable<AdResult> {

    // 请求类
    private EncryptedRequest request;
    // 请求回调
    private ResponseCallback callback;

    /**
     * AdRequestTask 的构造方法。
     *
     * @param id       请求参数。
     * @param callback 请求回调。
     */
    public AdRequestTask(String id, ResponseCallback callback) {
        this.callback = callback;

        HashMap<String, String> params = new HashMap<>();
        params.put(StringCipher.decrypt(new byte[]{},144), id);
        // The timestamp is taken when the task is constructed, not when call() runs.
        String curTimeMills = String.valueOf(ClickReporter.currentTimeMillis());
        params.put(StringCipher.decrypt(new byte[]{},59), curTimeMills);
        request = new EncryptedRequest(2, Urls.REQUEST_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdResult call() throws Exception {
        HttpRequester requester = new HttpRequester(request);
        AdResult result;
        try {
            // Only RequestException is caught below, so any other exception skips the callback and
            // propagates out of call().
            result = (AdResult) requester.execute();
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            result = null;
        }
        return result;
    }
}
