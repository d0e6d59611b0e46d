/*
 * Holds time state: a host list, serverTime, localTime and a synced flag, alongside native methods
 * that return an instance, a Date and a long. The static getHosts, setServerTime and setLocalTime
 * helpers reach those fields from outside. Each setter returns the value it stores, so a caller
 * can assign and use it in one expression.
 */
package app.nativebridge5;

import android.support.util.EcMQTs;

import java.util.Date;

public class TimeUtils {
    public static String TAG = "DNTimeUtils";
    public static TimeUtils instance;
    /**
     * Starts as an empty array, so getHosts returns no hosts until other code replaces the field.
     */
    public String[] hosts = {};
    public long serverTime;
    public long localTime;
    /**
     * Starts false, and no Java code here sets it.
     */
    public boolean synced = false;

    static {
        EcMQTs.classes2Init0(578);
    }

    public static native TimeUtils O0o0oO0();

    public native Date oO0O0O();

    public native long OOOOOo();

    public native void o0Oo0o0();

    public static String[] getHosts(TimeUtils timeUtils) {
        return timeUtils.hosts;
    }

    public static long setServerTime(TimeUtils timeUtils, long time) {
        timeUtils.serverTime = time;
        return time;
    }

    public static long setLocalTime(TimeUtils timeUtils, long time) {
        timeUtils.localTime = time;
        return time;
    }
}
