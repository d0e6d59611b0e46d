package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: what a load asks for, a position id and an optional bid response.
 */
public class KsScene {
    private final long posId;
    private final String bidResponse;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.bidResponse = builder.bidResponse;
    }

    public long getPosId() {
        return posId;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
