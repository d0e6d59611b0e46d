package com.vivo.mobilead.unified.base.view.style;

/** How a reward ad's views are laid out: the source they report and the style of the end card. */
public class AdViewParams {
    private final String sourceAppend;
    private final int style;

    public AdViewParams(String sourceAppend, int style) {
        this.sourceAppend = sourceAppend;
        this.style = style;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getStyle() {
        return style;
    }
}
