package com.vivo.advv.vaf.virtualview.Helper;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: mirrors a template's gravity bits for right-to-left layouts.
 */
public final class RtlHelper {
    private RtlHelper() {
    }

    /** Swaps the left (1) and right (2) bits. */
    public static int resolveRtlGravity(int gravity) {
        int mirrored = gravity & ~3;
        if ((gravity & 1) != 0) {
            mirrored |= 2;
        }
        if ((gravity & 2) != 0) {
            mirrored |= 1;
        }
        return mirrored;
    }
}
