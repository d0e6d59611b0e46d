/*
 * Receives the blur result for an ad card's image. A blurred bitmap is rounded with 16 dp corners
 * and set as the card's background; on failure the unblurred source is set instead, when one was
 * given.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Puts the blurred image, with the card's rounded corners, behind the card ad. */
public class BlurredBitmapCallback implements BlurUtils.BlurCallback {
    private final AdCardView view;
    private final Context context;
    private final Bitmap source;

    public BlurredBitmapCallback(AdCardView view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurSuccess(Bitmap blurBitmap) {
        // The 16 dp corner radius is converted to pixels for the device's density.
        Bitmap rounded = AdCardView.roundBitmap(view, blurBitmap, DensityUtils.dip2px(context, 16f));
        view.setBackground(new BitmapDrawable(context.getResources(), rounded));
    }

    @Override
    public void onBlurFailed() {
        // With no source, the card keeps its current background.
        if (source != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), source));
        }
    }
}
