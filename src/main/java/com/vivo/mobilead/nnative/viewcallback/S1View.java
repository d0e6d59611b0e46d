package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 1 (see NativeManager.getArea).
 */
public interface S1View {
}
