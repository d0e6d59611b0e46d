package com.vivo.mobilead.unified.base.view.material;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame that brings a material ad's card in with an entry animation. The animation starts when
 * the frame is put on screen (at once, without motion, when animations are off) and stops when it
 * leaves; the listener hears when it ends.
 */
public abstract class AnimationBaseView extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public AnimationBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }

    /** addCardView under the name the material ad view uses. */
    public void setContent(View cardView) {
        addCardView(cardView);
    }

    /** Puts the ad's card into the animated frame. */
    public void addCardView(View cardView) {
        addView(cardView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
