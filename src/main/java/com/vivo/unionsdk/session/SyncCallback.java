/*
 * A listener with one method and no data, called when a sync completes.
 */
package com.vivo.unionsdk.session;

public interface SyncCallback {
    void onSyncComplete();
}
