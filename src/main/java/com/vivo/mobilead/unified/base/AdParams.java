package com.vivo.mobilead.unified.base;

/**
 * What an app asks of one ad request: the position id, the source tag it appends, the video
 * policy, whether the video takes the audio focus, and the width of a native express ad in dp
 * (-1 for the default).
 */
public class AdParams {
    private final String positionId;
    private final String sourceAppend;
    private final int videoPolicy;
    private final boolean audioFocus;
    private final int nativeExpressWidth;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.videoPolicy = builder.videoPolicy;
        this.audioFocus = builder.audioFocus;
        this.nativeExpressWidth = builder.nativeExpressWidth;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public boolean getAudioFocus() {
        return audioFocus;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /** Builds the parameters of a request for one ad position. */
    public static class Builder {
        private final String positionId;
        private String sourceAppend = "";
        private int videoPolicy;
        private boolean audioFocus;
        private int nativeExpressWidth = -1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
