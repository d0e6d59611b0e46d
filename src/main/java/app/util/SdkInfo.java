package app.util;

import yaq.gdtadv;

public class SdkInfo {

    public static final String getStringResult() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getIntResult() {
        return gdtadv.getIresult(378, 1);
    }
}
