package com.vivo.mobilead.unified.base.view.endcard;

/** Where an end card's button was touched, in screen pixels. */
public class ButtonInfo {
    private final int x;
    private final int y;

    public ButtonInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
