/*
 * Holds two layout resource ids as static final int constants.
 */
package app.ids2;

/**
 * <p>Description: 布局资源 id</p>
 */
public final class LayoutIds {
    public static final int LAYOUT_ID_1 = 2131493070;
    public static final int LAYOUT_ID_2 = 2131493069;
}
