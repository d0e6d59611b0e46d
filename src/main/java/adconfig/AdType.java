package adconfig;

import app.util.SdkInfo;

/**
 * Enum for basic ad type/mode.
 */
public enum AdType {

    DEFAULT(0, SdkInfo.defaultValue()), // default mode value
    UNION_ADAPTER(1, 1)     // value for union adapter (= 1)
    ;

    public int value;

    // only the second argument is kept
    private AdType(int val, int ints) {
        this.value = ints;
    }
}
