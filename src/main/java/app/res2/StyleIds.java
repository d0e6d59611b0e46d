/*
 * Holds a single integer constant named as a style resource id.
 */
package app.res2;

public final class StyleIds {

    public static final int styleTheme = 0x7f10031c;
}
