/*
 * Holds a string key and an int code set by the constructor, with a native toString.
 */
package app.data2;

import android.support.util.EcMQTs;

public class ValuePair {
    public String key;
    public int code;

    static {
        EcMQTs.classes2Init0(310);
    }

    public ValuePair(String key, int code) {
        this.key = key;
        this.code = code;
    }

    @Override
    public native String toString();
}
