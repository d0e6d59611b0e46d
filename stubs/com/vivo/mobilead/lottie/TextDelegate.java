package com.vivo.mobilead.lottie;

import android.view.View;

/**
 * Stand-in for vivo's Lottie text delegate (outside code that no registry serves): the stand-in
 * animation draws no text, so there is no text to cache and the delegate keeps nothing.
 */
public class TextDelegate {

    public TextDelegate(View animationView) {
    }

    public void setCacheText(boolean cacheText) {
    }
}
