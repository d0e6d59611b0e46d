/*
 * Performs one HTTP request as a SafetyTask and reports the outcome to a DataLoadCallback. doTask
 * returns at once when SdkStarter is disabled. Otherwise it opens the connection and picks the
 * method from requestMethod. It writes params, with an added signature pair, as a form-encoded or
 * JSON body. On HTTP 200 it reads the body as text, parses it as JSON through the DataParser, and
 * passes the LoadResult to the listener.
 */
package com.vivo.unionsdk.net;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.unionsdk.session.SdkStarter;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends SafetyTask {
    private static final Charset utf8 = StandardCharsets.UTF_8;
    private boolean useJsonBody = false;
    private HashMap<String, String> params;
    private DataParser parser;
    private DataLoadCallback listener;
    private String url;
    private int requestMethod;

    public HttpTask(HashMap<String, String> params, int requestMethod, String url, DataLoadCallback listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Builds key=value& pairs with URL-encoded keys and values. For example, {a: "x y", b: null}
     * gives "a=x+y&b=&" in the map's iteration order. Every pair, including the last one, ends
     * with '&'. If the charset is reported unsupported, the body is empty.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder bs;
        try {
            bs = new StringBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                bs.append(URLEncoder.encode(p.getKey(), utf8.name()));
                bs.append('=');
                String va = p.getValue();
                bs.append(va == null ? "" : URLEncoder.encode(va, utf8.name()));
                bs.append('&');
            }
            return bs.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        if (!SdkStarter.getInstance().isEnabled()) {
            return;
        }

        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            // A value of 1 selects one decrypted method name, and any other value selects the
            // other.
            if (requestMethod == 1) {
                connection.setRequestMethod(XorDecoder.decrypt(new byte[]{}, 228));
            } else {
                connection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, 227));
            }
            // Connect timeout is 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (useJsonBody) {
                connection.setRequestProperty(StringDecryptor.decrypt(new byte[]{}, 97), StringDecryptor.decrypt(new byte[]{}, 178));
            }

            // The signature pair is put into the same map passed to the constructor, so the
            // caller's map holds it afterwards.
            if (params != null) {
                String[] signValue = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String value = null;
                // The pair is added only when the helper returns at least two elements and both
                // are non-empty. Otherwise the body is sent without a signature.
                if (signValue.length > 1) {
                    key = signValue[0];
                    value = signValue[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
                // Output is enabled and a body written only when params is non-null. With null
                // params, no output stream is opened.
                connection.setDoOutput(true);
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                if (useJsonBody) {
                    JSONObject jsonObject = new JSONObject(params);
                    out.write(jsonObject.toString());
                } else {
                    out.write(encodeParams(params));
                }
                out.flush();
                out.close();
            }
            // The body is read only for a 200 response when a parser exists. Otherwise the
            // branches below handle download listeners and plain failures.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                input = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader((input), utf8));
                String line;
                StringBuilder text = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so each line is followed by a decrypted
                    // separator before the text is parsed.
                    text.append(line).append(StringDecryptor.decrypt(new byte[]{}, 18));
                }
                try {
                    // JSON or parser errors are reported here as LoadError(1), so they do not
                    // reach the outer handler and do not also trigger code 0.
                    LoadResult loadResult = parser.parseData(new JSONObject(text.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(loadResult);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecryptor.decrypt(new byte[]{}, 138), XorDecoder.decrypt(new byte[]{}, 142), e);
                }
            } else if (listener instanceof DownloadCallback) {
                // Download listeners receive the raw stream whatever the response code
                input = connection.getInputStream();
                if (input == null) {
                    listener.onDataLoadFailed(new LoadError(2));
                } else {
                    ((DownloadCallback) listener).onDataLoaded(input);
                }
            } else if (listener != null) {
                // A non-200 response, or a 200 with no parser, reaches an ordinary listener as
                // code 2.
                listener.onDataLoadFailed(new LoadError(2));
            }
        } catch (Exception e) {
            // Any exception from building the URL, connecting, writing or reading, such as a
            // timeout, is reported as code 0.
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(XorDecoder.decrypt(new byte[]{}, 193), StringDecryptor.decrypt(new byte[]{}, 77), e);
        } finally {
            // A failed close reports onDataLoadFailed(null), so a listener can get a second
            // callback after success or failure and must accept a null error.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LOG.e(StringDecryptor.decrypt(new byte[]{}, 67), XorDecoder.decrypt(new byte[]{}, 197), e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            // Disconnect runs last, after the stream has been closed, on every path through the
            // try block.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
