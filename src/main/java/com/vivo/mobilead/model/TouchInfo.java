package com.vivo.mobilead.model;

/**
 * The state of the last touch on a view: where it went down and up, when it ended, and whether it
 * was a click (up close to where it went down).
 */
public class TouchInfo {
    /** Largest move, in pixels, that still counts as a click. */
    private static final float CLICK_SLOP = 20f;

    private float startX;
    private float startY;
    private boolean click;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        click = false;
    }

    public void setEndCoordinate(float x, float y) {
        click = Math.abs(x - startX) <= CLICK_SLOP && Math.abs(y - startY) <= CLICK_SLOP;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isTouch() {
        return touch;
    }
}
