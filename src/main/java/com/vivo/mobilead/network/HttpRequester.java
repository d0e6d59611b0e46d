/*
 * Sends one HTTP request described by a BaseRequest and passes a 200 response back to that request
 * for parsing. execute checks a context-level block and the request's cancel state, then builds a
 * form-encoded body when the type is 2. It opens the connection, giving HTTPS connections a TLS
 * socket factory from HttpUtils, writes the body, and reads the status and headers. It then hands
 * the stream and the flattened headers to parseResponse and onResult. Every other outcome ends in
 * a RequestException, which executeWithRetry catches so it can try again up to the given count.
 */
package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester extends BaseHttpClient {

    /**
     * Supplies the URL, type, parameters, charset name, cancel and finish state, and parsing. It
     * is set once by the constructor and read again on every attempt.
     */
    private BaseRequest request;

    public HttpRequester(BaseRequest req) {
        this.request = req;
    }

    /**
     * Calls execute up to times attempts and returns the first result, logging and swallowing each
     * RequestException. With times of 0 or less no attempt is made and the final exception is
     * thrown at once.
     */
    public Object executeWithRetry(int times) throws RequestException {
        for (int i = 0; i < times; i++) {
            LogUtil.debug(StringDecryptor.decryptString(new byte[]{}, 103), XorDecoder.decryptString(new byte[]{}, 77) + i);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 76),
                        StringDecryptor.decryptString(new byte[]{}, 0));
            }
        }
        throw new RequestException(40216, StringDecryptor.decryptString(new byte[]{}, 235));
    }

    public Object execute() throws RequestException {
        if (AppContextManager.getInstance().getContext() != null) {
            // The block check runs only when a context is present; with a null context it is
            // skipped.
            if (CacheCleaner.isBlocked(AppContextManager.getInstance().getContext())) {
                throw new RequestException(40216, StringDecryptor.decryptString(new byte[]{}, 90));
            }
        }
        String url = this.request.getUrl();
        Object result = null;
        // A cancelled request is refused only if it has not also finished.
        if (this.request.isCancelled()) {
            if (!this.request.isFinished()) {
                throw new RequestException(402127, StringDecryptor.decryptString(new byte[]{}, 100));
            }
        }

        String httpUrl = null;
        LogUtil.debug(StringDecryptor.decryptString(new byte[]{}, 241), XorDecoder.decryptString(new byte[]{}, 38) + url + XorDecoder.decryptString(new byte[]{}, 193));
        int method = this.request.getType();
        Uri.Builder httpUrlBuilder = new Uri.Builder();
        // method 2 sends the parameters as a form-encoded body
        if (method == 2) {
            // Entries from getHeaders become the body's key=value pairs, e.g. {a=1, b=x y} encodes
            // to a=1&b=x%20y, which is 11 bytes.
            Map<String, String> params = this.request.getHeaders();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // For types other than 2 nothing was appended, and httpUrl is only used inside the type 2
        // branch.
        httpUrl = httpUrlBuilder.build().getEncodedQuery();
        LogUtil.debug(XorDecoder.decryptString(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 142) + url);
        InputStream in = null;
        OutputStream os = null;
        BufferedOutputStream out = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection2(url);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (method == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming needs the exact byte count before the output stream is
                // opened.
                connection.setFixedLengthStreamingMode(httpUrl.getBytes().length);
                connection.setRequestMethod(StringDecryptor.decryptString(new byte[]{}, 40));

                os = connection.getOutputStream();
                out = new BufferedOutputStream(os);
                // getBytes(String) takes a charset name, so the value from the request's getMethod
                // sets the body's encoding.
                out.write(httpUrl.getBytes(request.getMethod()));
                out.flush();
                out.close();
                // Nulling each stream after closing it keeps finally from closing it a second
                // time; if a write throws first, finally closes both.
                out = null;
                os.close();
                os = null;
            } else if (method == 1) {
                connection.setRequestMethod(XorDecoder.decryptString(new byte[]{}, 55));
            }
            // Reading the header fields sends the request and waits for the response. For types
            // other than 1 and 2 the connection keeps its default method.
            Map<String, List<String>> headers = connection.getHeaderFields();
            Map<String, String> headerMap = HttpUtils.flattenHeaders(headers);
            LogUtil.debug(XorDecoder.decryptString(new byte[]{}, 229), XorDecoder.decryptString(new byte[]{}, 201) + connection.getResponseCode());
            // Only status 200 counts as success; any other code, including other 2xx codes, falls
            // through to the exception at the end.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                HttpResponse response = new HttpResponse(in, headerMap);
                result = request.parseResponse(response);
                // A null parse result skips onResult but is still returned as a success.
                if (result != null) {
                    request.onResult(result);
                }
                return result;
            } else {
                LogUtil.debug(XorDecoder.decryptString(new byte[]{}, 115), StringDecryptor.decryptString(new byte[]{}, 187) + false);
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 213), XorDecoder.decryptString(new byte[]{}, 190), e);
        } catch (IOException e) {
            LogUtil.error(XorDecoder.decryptString(new byte[]{}, 208), XorDecoder.decryptString(new byte[]{}, 34), e);
        } catch (Exception e) {
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 121), XorDecoder.decryptString(new byte[]{}, 46), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 144), StringDecryptor.decryptString(new byte[]{}, 141) + e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 26), StringDecryptor.decryptString(new byte[]{}, 148) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 246), XorDecoder.decryptString(new byte[]{}, 130) + e);
                }
            }
            // This runs after parseResponse has finished with the stream, so parsing cannot keep
            // the stream for later use.
            if (connection != null)
                connection.disconnect();
        }
        // Reached after any non-200 status or any caught exception, since those are only logged
        // above.
        throw new RequestException(40216, XorDecoder.decryptString(new byte[]{}, 220));
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection client = (HttpURLConnection) u.openConnection();

        // Plain HTTP connections are returned unchanged.
        if (client instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) client);
        }
        return client;
    }

}
