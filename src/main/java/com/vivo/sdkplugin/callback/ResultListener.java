package com.vivo.sdkplugin.callback;

/** Hears the result code of a pay-verify request sent to the service app. */
public interface ResultListener {
    void onResult(int result);
}
