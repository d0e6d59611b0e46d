package com.vivo.unionsdk.open;

/** Callback that the game hands in with VivoConfigInfo; the SDK passes it on to the client's initSdk. */
public interface InitCallback {
}
