package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: what a load asks for, a position id.
 */
public class KsScene {
    private final long posId;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** A bidding load's response; this stand-in loads the same ad with or without it. */
        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
