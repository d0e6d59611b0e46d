/*
 * Receives the client that ClientLoader has finished loading and stores it on the SdkClientManager
 * together with the loader's own client. It records how long loading took in the shared
 * LoadRecord, reports that record, and then posts initialization to the UI thread with an
 * InitFinishCallback. That callback completes the same record later, reaching it through this
 * object.
 */
package com.vivo.unionsdk.client2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.record.LoadRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadCallback implements ClientLoader.ClientCallback {
    final Context context;
    final ClientLoader loader;
    final VivoConfigInfo info;
    final SdkClientManager manager;
    final String tag;
    /**
     * Shared with InitFinishCallback, which writes initFinishMs into this same instance.
     */
    final LoadRecord record;
    /**
     * Taken at the start of SdkClientManager.initialize, so loadMs covers the whole connect, not
     * only this callback.
     */
    final long startTime;



    @Override // com.vivo.unionsdk.client2.ClientLoader.ClientCallback
    public void onClientReady(ISdkClient client, int appType) {
        LOG.d(XorDecoder.decode(new byte[]{}, 55), StringDecryptor.decryptString(new byte[]{}, 85) + client.getClass().getClassLoader());
        SdkClientManager.setSdkClient(this.manager, client);
        SdkClientManager.setRemoteClient(this.manager, this.loader.getClient());
        this.record.loadMs = System.currentTimeMillis() - this.startTime;
        // A fresh timestamp is used so initFinishMs counts only from here; for example, a start at
        // 1000 and readiness at 1800 give loadMs 800, and initialization then starts timing at
        // 1800.
        long currentTimeMillis = System.currentTimeMillis();
        StabilityReporter.report(this.context, appType, this.record);
        InitFinishCallback initFinishCallback = new InitFinishCallback(this, currentTimeMillis);
        // The client is stored on the manager before InitRunnable is posted.
        ThreadUtils.runOnUiThread(new InitRunnable(this, initFinishCallback));
    }

    public ClientLoadCallback(SdkClientManager manager, ClientLoader clientLoader, LoadRecord record, long startTime, Context context, String str, VivoConfigInfo vivoConfigInfo) {
        this.manager = manager;
        this.loader = clientLoader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.tag = str;
        this.info = vivoConfigInfo;
    }
}
