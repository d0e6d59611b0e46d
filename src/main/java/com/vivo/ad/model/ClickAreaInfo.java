package com.vivo.ad.model;

/** Where a click went in an ad's click area, for the ad of the given id. */
public class ClickAreaInfo {
    private final String adId;
    private int x;
    private int y;

    public ClickAreaInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
