package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Runs the client's last init step on the UI thread, once the client that asked for it is known. */
public class HookLoader {
    public static void load(Context context, String clientFrom, SafetyTask task) {
        LOG.d("HookLoader", "client from " + clientFrom);
        ThreadUtils.runOnUiThread(task);
    }
}
