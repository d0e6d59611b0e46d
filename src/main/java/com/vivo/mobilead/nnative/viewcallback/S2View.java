package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 2 (see NativeManager.getArea).
 */
public interface S2View {
}
