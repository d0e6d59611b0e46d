package com.vivo.ad.nativead;

/**
 * One loaded native ad.
 */
public interface NativeResponse {
}
