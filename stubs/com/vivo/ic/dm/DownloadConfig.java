package com.vivo.ic.dm;

/**
 * Stand-in for vivo's download library (outside code, not in this app):
 * the download library's settings. Of them the library reads only whether downloads start at once.
 */
public class DownloadConfig {
    private final boolean autoStartDownload;

    private DownloadConfig(Builder builder) {
        autoStartDownload = builder.autoStartDownload;
    }

    public boolean isAutoStartDownload() {
        return autoStartDownload;
    }

    public static class Builder {
        private boolean autoStartDownload = true;

        public Builder(String downloadDir) {
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setConcurrentNum(int num) {
            return this;
        }

        public Builder setDownloadProgressGapMs(int gapMs) {
            return this;
        }

        public Builder setCoreSize(int size) {
            return this;
        }

        public Builder setDataReportListener(Object listener) {
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
