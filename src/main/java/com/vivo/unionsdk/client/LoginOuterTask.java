package com.vivo.unionsdk.client;

import com.vivo.unionsdk.session.SyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Web-mode login, second step: once the cookies are in, the login page opens on the UI thread. */
class LoginOuterTask implements SyncCallback {
    final LoginWorkTask workTask;

    LoginOuterTask(LoginWorkTask workTask) {
        this.workTask = workTask;
    }

    @Override
    public void onSyncComplete() {
        ThreadUtils.runOnUiThread(new LoginCallbackTask(this));
    }
}
