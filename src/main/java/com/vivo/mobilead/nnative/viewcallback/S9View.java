package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 9 (see NativeManager.getArea).
 */
public interface S9View {
}
