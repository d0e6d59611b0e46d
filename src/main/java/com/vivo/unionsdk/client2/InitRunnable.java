/*
 * Runs the loaded client's init as a task. It reads the manager, context, tag and load info from
 * the load callback, and passes the finish callback through.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/** Starts the loaded client's init through the manager's queue, which then replays the waiting calls. */
class InitRunnable extends SafetyTask {
    final ClientLoadCallback loadCallback;
    final InitFinishCallback finishCallback;

    InitRunnable(ClientLoadCallback loadCallback, InitFinishCallback finishCallback) {
        this.loadCallback = loadCallback;
        this.finishCallback = finishCallback;
    }

    @Override
    public void doTask() {
        SdkClientManager manager = loadCallback.manager;
        // Gets the init helper, SDK client and config map from the manager through its static
        // accessors, then adds the init callback from the load info.
        SdkClientManager.getInitHelper(manager).init(SdkClientManager.getSdkClient(manager), loadCallback.context,
                loadCallback.tag, SdkClientManager.getConfigMap(manager), finishCallback, loadCallback.info.getInitCallback());
    }
}
