package com.vivo.ad.model;

/**
 * A rectangle of a template, in pixels: the area that a template value such as an animation's
 * place on the ad names.
 */
public class AdMaterial2 {
    private float left;
    private float top;
    private float right;
    private float bottom;

    private float scaleFactor = 1f;

    /** The scale of the template the rectangle is on. */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
