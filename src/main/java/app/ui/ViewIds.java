/*
 * Gives the settings screen and its unlock dialog one constant per view id, 44 in all, read from
 * the generated R class of com.ad.pay so other code can refer to them by a short name. The ids are
 * only numbers assigned at build time; the layouts decide which view each one belongs to.
 */
package app.ui;

import com.ad.pay.R;

/** The views of the settings screen and of its unlock dialog. */
public final class ViewIds {
    /**
     * Each constant's name carries the same two-digit number as the resource it holds, so viewIdNN
     * always reads R.id.settings_view_NN; keep both numbers in step when adding or removing a
     * view, or lookups will find the wrong view.
     */
    public static final int viewId01 = R.id.settings_view_01;
    public static final int viewId02 = R.id.settings_view_02;
    public static final int viewId03 = R.id.settings_view_03;
    public static final int viewId04 = R.id.settings_view_04;
    public static final int viewId05 = R.id.settings_view_05;
    public static final int viewId06 = R.id.settings_view_06;
    public static final int viewId07 = R.id.settings_view_07;
    public static final int viewId08 = R.id.settings_view_08;
    public static final int viewId09 = R.id.settings_view_09;
    public static final int viewId10 = R.id.settings_view_10;
    public static final int viewId11 = R.id.settings_view_11;
    public static final int viewId12 = R.id.settings_view_12;
    public static final int viewId13 = R.id.settings_view_13;
    public static final int viewId14 = R.id.settings_view_14;
    public static final int viewId15 = R.id.settings_view_15;
    public static final int viewId16 = R.id.settings_view_16;
    public static final int viewId17 = R.id.settings_view_17;
    public static final int viewId18 = R.id.settings_view_18;
    public static final int viewId19 = R.id.settings_view_19;
    public static final int viewId20 = R.id.settings_view_20;
    public static final int viewId21 = R.id.settings_view_21;
    public static final int viewId22 = R.id.settings_view_22;
    public static final int viewId23 = R.id.settings_view_23;
    public static final int viewId24 = R.id.settings_view_24;
    public static final int viewId25 = R.id.settings_view_25;
    public static final int viewId26 = R.id.settings_view_26;
    public static final int viewId27 = R.id.settings_view_27;
    public static final int viewId28 = R.id.settings_view_28;
    public static final int viewId29 = R.id.settings_view_29;
    public static final int viewId30 = R.id.settings_view_30;
    public static final int viewId31 = R.id.settings_view_31;
    public static final int viewId32 = R.id.settings_view_32;
    public static final int viewId33 = R.id.settings_view_33;
    public static final int viewId34 = R.id.settings_view_34;
    public static final int viewId35 = R.id.settings_view_35;
    public static final int viewId36 = R.id.settings_view_36;
    public static final int viewId37 = R.id.settings_view_37;
    public static final int viewId38 = R.id.settings_view_38;
    public static final int viewId39 = R.id.settings_view_39;
    public static final int viewId40 = R.id.settings_view_40;
    public static final int viewId41 = R.id.settings_view_41;
    public static final int viewId42 = R.id.settings_view_42;
    public static final int viewId43 = R.id.settings_view_43;
    /**
     * The ids run from 01 to 44 without gaps.
     */
    public static final int viewId44 = R.id.settings_view_44;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }
}
