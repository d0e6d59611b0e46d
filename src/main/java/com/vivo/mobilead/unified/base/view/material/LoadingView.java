/*
 * Builds a two-layer card made of two stacked FrameLayouts, each holding a bitmap background that
 * is sized by a scale factor, and fans the layers apart with a pair of animators. The scale
 * constructor must be used for anything to be built: it stores the scale, then calls buildLayout,
 * which creates both layers. addCardView places caller content into the upper layer.
 * startAnimation runs both animators together and reports through the listener held by the base
 * class. stopAnimation cancels them.
 */
package com.vivo.mobilead.unified.base.view.material;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ImageUtils;

public class LoadingView extends AnimationBaseView {

    /**
     * Upper layer, added after frontLayout, so it comes later in child order; addCardView puts
     * content here.
     */
    private FrameLayout cardLayout;
    private FrameLayout frontLayout;
    /**
     * Animates frontLayout from 0 to -5; it carries no listener.
     */
    private ObjectAnimator backAnimator;
    /**
     * Animates cardLayout from 0 to 5 and carries animatorListener, so listener callbacks follow
     * this animator.
     */
    private ObjectAnimator frontAnimator;
    /**
     * Milliseconds for both animators; setAnimationEnable(false) sets it to 0, and the change
     * lasts for later runs too.
     */
    private int animDuration = 200;
    /**
     * Multiplier for every dp size and bitmap in the layout; it stays 0 when the AttributeSet
     * constructor is used on its own.
     */
    private float scale;

    public LoadingView(Context context, float scale) {
        // scale has to be assigned before buildLayout, because every dimension there is multiplied
        // by it.
        this(context, null);
        this.scale = scale;
        buildLayout();
    }

    /**
     * Builds no layers, so cardLayout and frontLayout stay null and addCardView and startAnimation
     * return early.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new bitmap resized evenly on both axes with filtering; a 200×400 source at scale
     * 0.5 gives about 100×200.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Both layers get the same size and padding; at scale 1 that is 268×479.3 dp with 24 dp
     * padding, and at scale 0.5 it is 134×239.65 dp with 12 dp padding.
     */
    private void buildLayout() {
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        int topLayoutW = DensityUtils.dip2px(getContext(), 268 * scale);
        int topLayoutH = DensityUtils.dip2px(getContext(), 479.3f * scale);

        Bitmap bitmap = scaleBitmap(ImageUtils.loadBitmap(getContext(), StringDecryptor.decryptString(new byte[]{}, 96)), scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(topLayoutW, topLayoutH);
        frontLayout = new FrameLayout(getContext());
        ImageView frontBg = new ImageView(getContext());
        // FIT_XY stretches the scaled bitmap to fill the layout size, whatever its aspect ratio.
        frontBg.setScaleType(ImageView.ScaleType.FIT_XY);
        frontBg.setImageBitmap(bitmap);
        frontLayout.addView(frontBg);
        frontBg.setLayoutParams(params);
        frontLayout.setPadding(padding, padding, padding, padding);
        addView(frontLayout);

        Bitmap bgBitmap = scaleBitmap(ImageUtils.loadBitmap(getContext(), XorDecoder.decode(new byte[]{}, 82)), scale);
        FrameLayout.LayoutParams bottomCardParams = new FrameLayout.LayoutParams(topLayoutW, topLayoutH);
        cardLayout = new FrameLayout(getContext());
        ImageView cardBg = new ImageView(getContext());
        cardBg.setScaleType(ImageView.ScaleType.FIT_XY);
        cardBg.setImageBitmap(bgBitmap);
        cardLayout.addView(cardBg);
        cardBg.setLayoutParams(bottomCardParams);
        cardLayout.setPadding(padding, padding, padding, padding);
        // Added second, so this layer sits after frontLayout in child order.
        addView(cardLayout);
    }

    @Override
    public void stopAnimation() {
        if (frontAnimator != null) {
            frontAnimator.cancel();
            // The listener is removed so that the cancel and any later run do not notify the old
            // listener.
            frontAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With a duration of 0, the animation below jumps straight to its end values.
            animDuration = 0;
            startAnimation();
        }
    }

    @Override
    public void addCardView(View cardView) {
        if (cardLayout == null || cardView == null) {
            return;
        }

        // Top and bottom inset for the content; about 35.6 dp at scale 1.
        int margintop = DensityUtils.dip2px(getContext(), 35.6f * scale);
        FrameLayout fl = new FrameLayout(getContext());
        fl.addView(cardView);
        fl.setPadding(0, margintop, 0, margintop);
        // The wrapper is added after cardBg, so it sits above the background image.
        cardLayout.addView(fl);
    }

    @Override
    public void startAnimation() {
        // A run that is still active is not restarted.
        if (frontAnimator != null && frontAnimator.isStarted()) {
            return;
        }

        // Only animate while the front layout is not already tilted either way
        if (frontLayout == null || frontLayout.getRotation() == 5) {
            return;
        }

        if (frontLayout.getRotation() == (-5)) {
            return;
        }

        // Each layer is drawn through a hardware layer while its property animates.
        cardLayout.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        frontAnimator = ObjectAnimator.ofFloat(cardLayout, StringDecryptor.decryptString(new byte[]{}, 147), new float[]{0, 5});
        frontAnimator.setDuration(animDuration);
        frontAnimator.addListener(animatorListener);

        frontLayout.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        backAnimator = ObjectAnimator.ofFloat(frontLayout, StringDecryptor.decryptString(new byte[]{}, 84), new float[]{0, -5});
        backAnimator.setDuration(animDuration);

        frontAnimator.start();
        backAnimator.start();
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

}
