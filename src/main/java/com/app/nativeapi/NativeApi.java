package com.app.nativeapi;

import android.support.util.EcMQTs;

/**
 * Static native bindings. Renaming a method or changing a parameter type breaks the native link,
 * which fails at call time with UnsatisfiedLinkError.
 */
public class NativeApi {
    /**
     * No Java code in this class assigns this field.
     */
    private static ResponseListener listener;

    static {
        EcMQTs.classes2Init0(286);
    }

    public static native void O0ooOO(ResponseListener responseListener);

    public static native void AyPmCJVG();
    public static native void MzmPhUqWqJXUzPoi();
    public static native void OHIMESXFdItnAnOwlcu();
    /**
     * The price is a float, so large amounts lose cents. For example, 123456.78f is stored as
     * 123456.78125.
     */
    public static native void KdmObv(String event, String currency, String type,
                                     float fPrice, String orderId, String channel, String cancelUrl);

    public static native void REbgfv();
    /**
     * Revenue is a float too, with about seven significant digits of precision.
     */
    public static native void ldrqXRhfYxFrw(String event, int count, float revenue);
    public static native void QJWDNwuSmtUhxrKSP(String event);

    public static native void VkURDPSbTIzXRxS(String action, String type, float value);
    public static native void YjWCmd(String event, String unit, float amount);
    public static native void BvEH(String category, String event, String eventType, String value);

    public static native void HrUbNcWihnJcJrezGIp(String category, String type, String event, String status);
    public static native void vgBbnpnQOnAJpAU(int level, String error, String detailed);
    public static native void mRSDl(String name, int count, float metric);

    public static native void unRJqIlTIQxTwKX(int status, String message, int code);
    public static native void nKvCs(String key, int count, float value);
    public static native void fHUfXkDRDzsCVB(String key, String value);

    public static native void pKtJfu();
    public static native void xnvXgHw();
    public static native void XteyUOoYEuLE(int userLevel);
    public static native void RHqtIxxM(String userId);
    public static native void JZhlYJ(String key, float value);

    /**
     * Response shape: an int code plus message and data strings.
     */
    public  interface ResponseListener {
        public void onResponse(int code, String message, String data);
    }
}
