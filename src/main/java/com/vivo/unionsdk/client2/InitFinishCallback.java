/*
 * Handles the end of SDK initialization. It first forwards the finish signal to the callback
 * registered on SdkClientManager, if there is one. It then stores the time elapsed since the
 * client became ready in the shared LoadRecord and logs the whole record.
 */
package com.vivo.unionsdk.client2;

import app.crypto.XorDecoder;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitFinishCallback implements SdkInitCallback {
    final ClientLoadCallback loadCallback;
    final long startTime;

    @Override // com.vivo.unionsdk.open.SdkInitCallback
    public void onInitFinished() {
        // The registered callback stays null when setInitCallback was never called, and in that
        // case forwarding is skipped.
        if (SdkClientManager.getInitCallback(this.loadCallback.manager) != null) {
            SdkClientManager.getInitCallback(this.loadCallback.manager).onInitFinished();
        }
        this.loadCallback.record.initFinishMs = System.currentTimeMillis() - this.startTime;
        LOG.d(XorDecoder.decode(new byte[]{}, 88), XorDecoder.decode(new byte[]{}, 171) + String.valueOf(this.loadCallback.record));
    }

    public InitFinishCallback(ClientLoadCallback clientLoadCallback, long j) {
        this.loadCallback = clientLoadCallback;
        this.startTime = j;
    }
}
