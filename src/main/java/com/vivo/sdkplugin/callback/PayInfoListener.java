package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Hears the pay order that the service app built for a pay request. */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo payInfo);
}
