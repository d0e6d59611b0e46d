/*
 * Returns values fetched from gdtadv with fixed arguments: a String version and an int.
 */
package app.util;

import yaq.gdtadv;

public class SdkInfo {

    public static final String getSdkVersion() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int defaultValue() {
        return gdtadv.getIresult(378, 1);
    }
}
