package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 15 (see NativeManager.getArea).
 */
public interface S15View {
}
