package com.vivo.google.android.exoplayer3.extend;

/**
 * Stand-in for vivo's video player library's constants (outside code, not in this app).
 */
public class VideoConstant {
    public enum PlayerType {
        ANDROID
    }
}
