package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 4 (see NativeManager.getArea).
 */
public interface S4View {
}
