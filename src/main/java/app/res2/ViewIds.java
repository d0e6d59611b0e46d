/*
 * Groups integer constants, one per named view, for looking up views by id. Each is a compile-time
 * constant, so the compiler copies the value into the classes that use it, and a change here needs
 * those classes rebuilt.
 */
package app.res2;

public final class ViewIds {

    public static final int viewBadge = 0x7f0902dc;
    public static final int viewButton = 0x7f0902ef;
    public static final int viewCaption = 0x7f090187;
    public static final int viewContent = 0x7f0902f2;
    public static final int viewFooter = 0x7f0902e5;
    public static final int viewHeader = 0x7f0902ec;
    public static final int viewIcon = 0x7f0902f4;
    public static final int viewList = 0x7f0902e6;
    public static final int viewTitle = 0x7f0902ea;
}
