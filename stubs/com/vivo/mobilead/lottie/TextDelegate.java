package com.vivo.mobilead.lottie;

import android.view.View;

/**
 * Stand-in for vivo's Lottie text delegate (outside code that no registry serves): it keeps whether
 * the texts put into the animation are cached; the stand-in animation draws no text.
 */
public class TextDelegate {
    private final View animationView;
    private boolean cacheText;

    public TextDelegate(View animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
