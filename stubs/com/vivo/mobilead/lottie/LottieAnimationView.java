package com.vivo.mobilead.lottie;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for vivo's Lottie animation view (outside code that no registry serves): an ImageView
 * that plays nothing.
 */
public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }
}
