package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The bid of a mediated ad: the platform's bid response, its bid token and the price.
 */
public class BidInfo {
    private final String bidResponse;
    private final String bidToken;
    private final int price;

    public BidInfo(JSONObject json) {
        bidResponse = json.optString("bidResponse", "");
        bidToken = json.optString("bidToken", "");
        price = json.optInt("price", 0);
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public String getBidToken() {
        return bidToken;
    }

    public int getPrice() {
        return price;
    }
}
