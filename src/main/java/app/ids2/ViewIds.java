/*
 * Holds six view ids as static final int constants initialised from literals, so the values are
 * inlined into any class that reads them.
 */
package app.ids2;

/**
 * <p>Description: 控件 id</p>
 */
public final class ViewIds {

    public static final int VIEW_ID_1 = 2131296351;
    public static final int VIEW_ID_2 = 2131296350;
    public static final int VIEW_ID_3 = 2131296352;
    public static final int VIEW_ID_4 = 2131296653;
    public static final int VIEW_ID_5 = 2131296433;
    public static final int VIEW_ID_6 = 2131296590;

}
