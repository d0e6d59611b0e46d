package com.vivo.mobilead.cache;

public class Validator {

    /** Throws NullPointerException when one of the values is null. */
    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new NullPointerException("values");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("argument " + i + " is null");
            }
        }
    }
}
