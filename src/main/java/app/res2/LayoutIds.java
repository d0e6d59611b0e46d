/*
 * Holds integer constants named as layout resource ids for lookup elsewhere.
 */
package app.res2;

public final class LayoutIds {

    public static final int layoutDialog = 0x7f0c00cf;
    public static final int layoutMain = 0x7f0c0029;
}
