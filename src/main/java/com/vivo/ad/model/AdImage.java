package com.vivo.ad.model;

import org.json.JSONObject;

public class AdImage {

    private final String url;
    private final int size;
    private String text;
    private int maxLength;
    private final int countdown;

    public AdImage(JSONObject json) {
        url = json.optString("url", "");
        size = json.optInt("size");
        text = json.optString("text", "");
        countdown = json.optInt("countdown");
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    /** The text shown with the image. */
    public String getText() {
        return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** The most characters of the text that show (0 for all). */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Seconds the image's end card counts down. */
    public int getCountdown() {
        return countdown;
    }
}
