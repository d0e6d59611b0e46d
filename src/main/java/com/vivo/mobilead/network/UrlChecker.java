/*
 * Probes whether a URL answers with a success or redirect status and reports the result as a
 * boolean instead of throwing. isUrlReachable opens the connection through openConnection, which
 * installs HttpUtils' TLS socket factory on HTTPS connections. It then sets timeouts, the method
 * and the User-Agent, reads only the status code and disconnects in the finally block. Every
 * failure is logged and yields false.
 */
package com.vivo.mobilead.network;

import app.crypto.StringCipher;
import app.crypto.StringDecryptor;

import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.AdSettings;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseHttpClient {

    /**
     * Check if URL is reachable
     *
     * @param urlString URL to check
     * @return true if the response code is between 200 and 399
     */
    public boolean isUrlReachable(String urlString) {
        // When a context exists and CacheCleaner.shouldClean reports true, the check returns false
        // without any network access; with no context the probe goes ahead.
        if (AppContextManager.getInstance().getContext() != null && CacheCleaner.shouldClean(AppContextManager.getInstance().getContext())) {
            return false;
        }

        HttpURLConnection connection = null;
        Closeable inputStream = null;
        Closeable bufferedReader = null;
        boolean isReachable = false;

        try {
            URL url = new URL(urlString);
            connection = openConnection(url);
            // Each phase is limited to 10 000 ms, so an unresponsive host ends in a caught
            // exception and a result of false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringCipher.decrypt(new byte[]{}, 202));
            connection.setRequestProperty(StringDecryptor.decrypt(new byte[]{}, 166),
                    AdSettings.getInstance().getUserAgent());

            // getResponseCode sends the request and reads the status line; the body is never read.
            int responseCode = connection.getResponseCode();

            LogUtil.i(StringCipher.decrypt(new byte[]{}, 240), new StringBuilder().append(StringCipher.decrypt(new byte[]{}, 101)).append(responseCode).toString());
            // With this range, 200 and 302 count as reachable, while 404 and 500 do not.
            isReachable = responseCode >= 200 && responseCode <= 399;
        } catch (EOFException e) {
            LogUtil.e(StringCipher.decrypt(new byte[]{}, 179),
                    StringDecryptor.decrypt(new byte[]{}, 242), e);
        } catch (IOException e) {
            LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 246),
                    StringDecryptor.decrypt(new byte[]{}, 162), e);
        } catch (Exception e) {
            LogUtil.e(StringCipher.decrypt(new byte[]{}, 59),
                    StringCipher.decrypt(new byte[]{}, 90), e);
        } finally {
            // Errors while closing are only logged, so the isReachable value already computed is
            // still returned.
            try {
                IoUtils.closeAll(inputStream);
                IoUtils.closeAll(bufferedReader);
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 214),
                        new StringBuilder().append(StringCipher.decrypt(new byte[]{}, 92)).append(e).toString());
            }
        }
        return isReachable;
    }

    private HttpURLConnection openConnection(final URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Plain HTTP connections are returned unchanged.
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
