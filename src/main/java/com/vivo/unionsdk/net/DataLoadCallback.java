/*
 * Receives a network load's outcome: either a parsed LoadResult or a LoadError.
 */
package com.vivo.unionsdk.net;

public interface DataLoadCallback {
    void onDataLoadSucceeded(LoadResult result);

    void onDataLoadFailed(LoadError error);
}
