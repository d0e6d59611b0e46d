package com.vivo.mobilead.unified.base.view.card;

/**
 * Told when the H5 page of an ad has loaded or failed.
 */
public interface WebCallback {
    void onPageFinished();

    void onPageError(int errorCode);
}
