/*
 * newRequest stores a RequestConfig and returns the same client, so it must be called before send;
 * every later send on this instance uses that config. send tries again and again: it opens a POST,
 * sets the content type, app key and signature headers, writes the body and reads the status. A
 * 200 reply passes its text to onResponse and ends the call. Any other status, or an exception,
 * passes a message and code to onFailure. If onFailure returns false, the next attempt starts at
 * once with no delay. All of this runs on the caller's thread and blocks it.
 */
package com.vivo.mobilead.antifraud.network;

import android.util.Base64;

import com.vivo.mobilead.network.HttpUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Posts the anti-fraud module's requests: the body goes to the server URL with the app key and
 * an HMAC-SHA256 signature of the body under the app secret. A failed request is sent again
 * while the callback's onFailure asks for it.
 */
public class HttpClient {

    private RequestConfig config;

    public HttpClient newRequest(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean encoded, String contentType, ResponseCallback<?> callback) {
        // The body is kept in the callback's state and read back from there on every attempt, so a
        // callback that replaces state.body before returning false has the new body sent and
        // signed next time.
        callback.state.body = body;
        while (true) {
            int code;
            String message;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(config.getServerUrl()).openConnection();
                // Ten seconds each for connecting and for reading, applied to every attempt
                // separately.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // An explicit contentType wins. Otherwise an encoded body is sent as octet-stream
                // and a plain one as JSON.
                connection.setRequestProperty("Content-Type", contentType != null ? contentType
                        : encoded ? "application/octet-stream" : "application/json");
                connection.setRequestProperty("appKey", config.getAppKey());
                // The signature is computed on every attempt over the body as it is at that
                // moment.
                connection.setRequestProperty("sign", sign(callback.state.body, config.getAppSecret()));
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(callback.state.body);
                }
                code = connection.getResponseCode();
                // Only 200 counts as success; any other 2xx status goes to onFailure like an
                // error.
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        callback.onResponse(new String(HttpUtils.readAllBytes(in), "UTF-8"));
                    }
                    return;
                }
                message = connection.getResponseMessage();
            } catch (Exception e) {
                // Code 0 marks an attempt that got no HTTP status, with the exception text as the
                // message.
                code = 0;
                message = String.valueOf(e);
            } finally {
                if (connection != null) {
                    // Each attempt's connection is released before deciding whether to try again.
                    connection.disconnect();
                }
            }
            if (callback.onFailure(message, code)) {
                return;
            }
        }
    }

    private static String sign(byte[] body, String secret) throws Exception {
        byte[] key = secret == null || secret.isEmpty() ? new byte[1] : secret.getBytes("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // HMAC-SHA256 yields 32 bytes, which Base64 encodes as 44 characters.
        return Base64.encodeToString(mac.doFinal(body), Base64.NO_WRAP);
    }

    /**
     * Receives a response. onFailure counts the attempt and answers whether to give up.
     */
    public abstract static class ResponseCallback<T> {
        public final State state;

        public ResponseCallback(boolean sync, int maxRetry) {
            state = new State(maxRetry);
        }

        public abstract void onResponse(String response);

        /**
         * Example with maxRetry 3: the first and second failures return false, and the third
         * returns true, so there are at most three attempts. With maxRetry 0 or 1, the first
         * failure gives up.
         */
        public boolean onFailure(String errorMessage, int errorCode) {
            state.retryCount++;
            return state.retryCount >= state.maxRetry;
        }

        /**
         * Public mutable fields shared by the client and its callback: the client writes body, and
         * onFailure updates retryCount.
         */
        public static class State {
            public boolean isCancelled;
            public int retryCount;
            public final int maxRetry;
            public byte[] body;
            public String packageName = "";

            State(int maxRetry) {
                this.maxRetry = maxRetry;
            }
        }
    }
}
