// Stand-in for an internal class of Tencent's GDT ad SDK (com.qq.e.comm.plugin.m0.f) that hands the
// ad reports their environment and touch-check values. The SDK is not part of this project, so no
// check runs here: each call answers an empty value of its type (false, an empty JSON object, an
// empty pair, ""), which lets the report code run.
package com.qq.e.comm.plugin.m0;

import android.util.Pair;

import org.json.JSONObject;

public final class f {

    private f() {
    }

    public static boolean OOO0o0OO() {
        return false;
    }

    public static JSONObject O0O0o0o0() {
        return new JSONObject();
    }

    public static JSONObject OOO0OOO() {
        return new JSONObject();
    }

    public static Pair<Object, Object> oO0O0O() {
        return new Pair<>(null, null);
    }

    public static String O0O0Oo() {
        return "";
    }

    public static String OOOOOOO() {
        return "";
    }

    public static String OOOOOO() {
        return "";
    }

    public static String o0O0OO() {
        return "";
    }

    public static String OooOO() {
        return "";
    }

    public static String O0o0oO0() {
        return "";
    }

    public static String OOOOOo() {
        return "";
    }

    public static String o0Oo0o0() {
        return "";
    }
}
