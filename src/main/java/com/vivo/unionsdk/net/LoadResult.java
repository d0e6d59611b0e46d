/*
 * Pairs an untyped payload with a status code; callers cast data to whatever the parser stored,
 * and the code stays 0 unless it is set.
 */
package com.vivo.unionsdk.net;

/** What a parser made of a server's answer. */
public class LoadResult {
    private Object data;
    private int statusCode;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
