package com.vivo.mobilead.antifraud.dfp;

/**
 * Reads a stored device id back. The id sources store ids as plain text under their name,
 * so the stored text is the id; surrounding blanks are dropped.
 */
public class SMSDK {

    public static String xx6(String stored, String name) {
        return stored == null ? "" : stored.trim();
    }
}
