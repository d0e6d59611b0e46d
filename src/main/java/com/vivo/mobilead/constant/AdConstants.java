package com.vivo.mobilead.constant;

/**
 * Constants of the mediated ad sources.
 */
public class AdConstants {
    public static class MediaSource {
        public static final int PANGLE = 3;
    }
}
