package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of click area 3 (see NativeManager.getArea).
 */
public interface S3View {
}
