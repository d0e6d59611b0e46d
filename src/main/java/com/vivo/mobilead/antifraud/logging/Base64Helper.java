package com.vivo.mobilead.antifraud.logging;

import java.io.Closeable;

public class Base64Helper {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
