package com.vivo.unionsdk.net;

import java.io.InputStream;

/** A load whose answer is the raw response stream (a file download), not parsed JSON. */
public interface DownloadCallback extends DataLoadCallback {
    void onDataLoaded(InputStream stream);

    @Override
    default void onDataLoadSucceeded(LoadResult result) {
    }
}
