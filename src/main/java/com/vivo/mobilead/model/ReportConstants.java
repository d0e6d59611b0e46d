package com.vivo.mobilead.model;

/**
 * The values that the reward views put into their reports: the event types and how a click was made.
 */
public class ReportConstants {

    public static final class AdEventType {
        public static final com.vivo.mobilead.model.event.AdEventType SHOW = com.vivo.mobilead.model.event.AdEventType.SHOW;
        public static final com.vivo.mobilead.model.event.AdEventType CLICK = com.vivo.mobilead.model.event.AdEventType.CLICK;
    }

    public static final class ClickMode {
        /** A click made in a view that the template SDK draws. */
        public static final com.vivo.mobilead.model.click.ClickMode SDK_VIEW = com.vivo.mobilead.model.click.ClickMode.SDK_VIEW;
    }
}
