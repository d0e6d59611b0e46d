/*
 * Measures the size of a response body and passes the body stream on to a cache. parseResponse
 * first takes the byte count the stream reports as available, then lets a parsed header value
 * replace it, and finally gives the stream and the request URL to CacheManager.saveToPathIndex.
 * The result is a ContentInfo that holds only that length. All parsing runs under one static lock,
 * so responses from every instance are handled one at a time.
 */
package com.vivo.mobilead.network;

import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache.CacheManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ContentLengthRequest extends BaseRequest<ContentLengthRequest.ContentInfo> {
    private static byte[] lock = new byte[0];
    private String url2;
    public ContentLengthRequest(String url, RequestConfig config) {
        super(1, url, config);
        this.url2 = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public ContentInfo parseResponse(HttpResponse response) {
        synchronized (lock) {
            ContentInfo info = new ContentInfo();
            try {
                if (response != null) {
                    InputStream in = response.inputStream;
                    if (in != null) {
                        // available() counts only the bytes that can be read without blocking, so
                        // it may be 0 for a stream that is still arriving; an IOException leaves
                        // length at 0.
                        info.length = in.available();
                    }
                }
            } catch (IOException e) {
            }
            // The response header's length, when given, wins over what the stream has buffered
            try {
                if (response != null && response.headers != null && response.headers.containsKey(XorDecoder.decode(new byte[]{}, 132)) ){
                    String contentLength = response.headers.get(XorDecoder.decode(new byte[]{}, 144));
                    if(!TextUtils.isEmpty(contentLength)){
                        // A header that is not a number throws NumberFormatException, which the
                        // catch swallows, so a value such as "abc" keeps the earlier available()
                        // count.
                        info.length = Long.parseLong(contentLength);
                    }
                }
            }catch (Exception e){
            }
            if (response != null && response.inputStream != null) {
                // Runs whenever the stream is non-null, even when no length was found.
                CacheManager.getInstance().saveToPathIndex(url2, response.inputStream);
            }
            return info;
        }
    }

    public static class ContentInfo {
        public long length;
    }
}
