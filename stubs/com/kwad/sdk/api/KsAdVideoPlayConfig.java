package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: how a feed video plays.
 * This stand-in plays no video, so the choices are taken and not kept.
 */
public class KsAdVideoPlayConfig {

    public static class Builder {

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
