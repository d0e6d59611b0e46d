package com.aacqXbTTPE.SEK.payment;

/**
 * One payment request as the game hands it to a pay channel: the fee's amount and its address.
 */
public class RequestParams {
    public int path;
    public String url;

    public int getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
