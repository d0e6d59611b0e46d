/*
 * Restarts ad loading the first time a network connection is seen. Each broadcast is logged. The
 * first one that finds a connection type other than 0 sets the flag, then cancels and reloads
 * through AdLoadManager. Every later broadcast only logs a warning and returns.
 */
package com.vivo.mobilead.receiver;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.LogUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    // Set once the managers have been restarted; later broadcasts are ignored
    private boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecryptor.decryptString(new byte[]{}, 129), XorDecoder.decode(new byte[]{}, 227));

        if (registered) {
            LogUtil.warn(StringDecryptor.decryptString(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 143));
            return;
        }

        // The context comes from AppContextManager, not from the broadcast's own argument; a type
        // of 0 leaves the flag unset, so the next broadcast checks again.
        int enet = CacheCleaner.getConnectionType(AppContextManager.getInstance().getContext());
        if (enet != 0) {
            LogUtil.info(XorDecoder.decode(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 173));
            // The flag is set before cancelAll and reload, so if either one throws, later
            // broadcasts still do not retry.
            registered = true;
            AdLoadManager.getInstance().cancelAll();
            AdLoadManager.getInstance().reload();
        }
    }
}
