package app.graphics.layer;

import android.graphics.Bitmap;

import app.view.anim.AnimationEngine;

/**
 * A scene image that a mask layer (ImageLayer) draws over and whose bitmap can be replaced
 * (AnimatedViewHelper.applyBitmap): ImageLayer2.
 */
public abstract class LayerHost extends BaseView {

    public LayerHost(AnimationEngine context) {
        super(context);
    }

    public abstract Bitmap getBitmap();

    public abstract void setBitmapSource(String key, Bitmap bitmap);
}
