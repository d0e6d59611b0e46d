package com.vivo.mobilead.listener;

/**
 * A view that tells the state of its last touch.
 */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
