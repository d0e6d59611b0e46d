/*
 * Every public entry point ends in one POST call that queues an HttpTask on a worker thread and
 * returns at once; results arrive later through the callback.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Runs the SDK's HTTP requests (HttpTask) on a worker thread. */
public class FileDownloader {
    public static final int METHOD_POST = 0;

    /** Posts the parameters (with their sign) and hands the parsed answer to the callback. */
    public static void download(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        // The parameters are copied into a fresh HashMap, so later changes by the caller do not
        // reach the queued task; a null map stays null.
        download(url, METHOD_POST, params == null ? null : new HashMap<>(params), callback, parser);
    }

    public static void download(String url, int method, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpTask(params, method, url, callback, parser));
    }

    /**
     * request, requestData and send are plain aliases of the POST download.
     */
    public static void request(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        download(url, params, callback, parser);
    }

    public static void requestData(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        download(url, params, callback, parser);
    }

    public static void send(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        download(url, params, callback, parser);
    }
}
