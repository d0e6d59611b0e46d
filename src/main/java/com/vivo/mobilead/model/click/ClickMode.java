package com.vivo.mobilead.model.click;

/**
 * How an ad was clicked: a plain click on the ad or a click on one of its controls.
 */
public enum ClickMode {
    NORMAL,
    CLICK,
    /** A click on the background of an end card. */
    BACKGROUND,
    TOUCH,
    /** A click in a view that the template SDK draws. */
    SDK_VIEW,
    DEFAULT,
    /** A click on the full page shown after a reward video. */
    FULL_VIEW,
    /** A click on a button of an ad's template or card. */
    BUTTON,
    /** A click on the ad's title or info. */
    TITLE
}
