package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command that the service app sends to the SDK; CommandClient runs it on the UI thread. */
public abstract class Callback extends BaseCommand {
    protected Callback(int commandId) {
        super(commandId);
    }

    public abstract void doExec(Context context, boolean replied);
}
