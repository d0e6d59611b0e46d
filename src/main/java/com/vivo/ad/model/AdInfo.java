package com.vivo.ad.model;

/**
 * What a template's animation widget shows: its type, its animation file, its place and its style.
 * The types: 1 and 2 take a slide, 3 a tap on a rendered template, 4 a shake, 5 only shows,
 * 7 plays once; the others take a tap.
 */
public class AdInfo {
    private int adType;
    private String resourcePath;
    private AdMaterial2 material;
    private AdStyle style;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public AdMaterial2 getMaterial() {
        return material;
    }

    public void setMaterial(AdMaterial2 material) {
        this.material = material;
    }

    public AdStyle getStyle() {
        return style;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }

    /** True for a widget that takes clicks (all but the one that only shows, and an unset type). */
    public static boolean isClickEnabled(int adType) {
        return adType >= 0 && adType != 5;
    }

    /** True for the widget that a shake of the phone clicks. */
    public static boolean isShakeEnabled(int adType) {
        return adType == 4;
    }

    /** True for a widget that a plain tap clicks (all but the slide ones). */
    public static boolean isAutoPlay(int adType) {
        return adType != 1 && adType != 2;
    }
}
