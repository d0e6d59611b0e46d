/*
 * Wraps calls into gdtadv: obtain returns an instance from it, while construction and setParam
 * forward this with their arguments.
 */
package app.tortezo;

import yaq.gdtadv;

public class GdtAdapter {

    public static GdtAdapter obtain() {
        return (GdtAdapter) gdtadv.getobjresult(425, 1);
    }

    public GdtAdapter() {
        init();
    }

    public void init() {
        gdtadv.getVresult(434, 0, this);
    }

    public void setParam(String str, int i) {
        gdtadv.getVresult(430, 0, this, str, i);
    }
}
