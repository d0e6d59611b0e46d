/*
 * Wraps a 200 response's body stream and headers, and works out the charset once, when built, so
 * readers of the body need not parse Content-Type.
 */
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/**
 * A 200 response: its body stream, its headers and the charset that its Content-Type names.
 */
public class HttpResponse {

    public final InputStream inputStream;
    public final Map<String, String> headers;
    public final String charset;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
        this.charset = charsetOf(headers);
    }

    private static String charsetOf(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // The header name matches in any case, so content-type also counts; a null value is
            // skipped.
            if ("Content-Type".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                // Example: "text/html; charset=UTF-8" splits into "text/html" and "
                // charset=UTF-8"; the second trims and splits into charset and UTF-8, which is
                // returned.
                for (String part : header.getValue().split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0].trim())) {
                        return pair[1].trim();
                    }
                }
            }
        }
        // Null when there are no headers, no Content-Type or no charset part.
        return null;
    }
}
