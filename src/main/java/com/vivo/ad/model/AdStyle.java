package com.vivo.ad.model;

import org.json.JSONObject;

/** The look of an ad's slide-to-click area: how far a finger must slide (dp) to count as a click. */
public class AdStyle {
    private final float distanceThreshold;
    private float scaleFactor = 1f;
    private float shakeAmplitude;
    private long delayTime;
    private float marginTop;
    private long intervalTime;
    private float paddingSize;
    private float offsetY;
    private float offsetX;

    public AdStyle(JSONObject json) {
        distanceThreshold = (float) json.optDouble("distanceThreshold", 10);
    }

    /** The style of a template's animation widget, set from its attributes. */
    public AdStyle() {
        distanceThreshold = 10;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /** How hard the phone must shake (m/s2 beyond gravity) to count. */
    public float getShakeAmplitude() {
        return shakeAmplitude;
    }

    public void setShakeAmplitude(float shakeAmplitude) {
        this.shakeAmplitude = shakeAmplitude;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /** How long (ms) the widget's shake animation lasts: its delay before each play. */
    public long getShakeDuration() {
        return delayTime;
    }

    public float getMarginTop() {
        return marginTop * scaleFactor;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /** The pause (ms) between two plays of the shake animation. */
    public long getShakeInterval() {
        return intervalTime;
    }

    public void setPaddingSize(float paddingSize) {
        this.paddingSize = paddingSize;
    }

    /** How far (px) the shake animation sweeps. */
    public float getShakeRange() {
        return paddingSize;
    }

    public float getOffsetY() {
        return offsetY * scaleFactor;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** The slide (dp) that counts as a click. */
    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
