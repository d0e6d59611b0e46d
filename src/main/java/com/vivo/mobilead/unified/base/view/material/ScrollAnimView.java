/*
 * Clips its children to a full-width horizontal band that opens outward from the vertical center
 * as progress goes from 0 to 1. A scroll background drawable is drawn inside the band, and edge
 * strips are drawn over the band's top and bottom. startAnimation drives progress to 1 over 200 ms
 * through setProgress, which redraws the view. Disabling animation jumps straight to the fully
 * open state.
 */
package com.vivo.mobilead.unified.base.view.material;

import OOOOOo.OOOOOOO_2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.ImageUtils;

public class ScrollAnimView extends AnimationBaseView {

    private final Drawable edgeDrawable;
    private final Drawable scrollDrawable;
    private final Rect bounds = new Rect();
    private ValueAnimator animator;
    /**
     * 0 shows only a thin band at the center; 1 shows the full height.
     */
    private float progress = 0f;

    public ScrollAnimView(Context context) {
        this(context, null);
    }

    public ScrollAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = ImageUtils.getDrawable(context, OOOOOOO_2.O0ooOO(new byte[]{}, 4));
        scrollDrawable = getResources().getDrawable(R.drawable.bg_novel_scroll);
        setBackgroundColor(0x0);
    }

    @Override
    public void startAnimation() {
        // Does nothing while an animator is running or once progress reaches 1. After a stop, it
        // starts again from the current progress rather than from 0.
        if (animator == null || !animator.isStarted()) {
            if (progress < 1f) {
                animator = ValueAnimator.ofFloat(progress, 1f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setProgress((float) animation.getAnimatedValue());
                    }
                });
                animator.addListener(animatorListener);
                Path path = new Path();
                // Uses a cubic curve from (0,0) to (1,1) as the easing, so the opening starts
                // slowly and finishes gently.
                path.cubicTo(0f, 0f, 0.5f, 0.78f, 1f, 1f);
                animator.setInterpolator(new PathInterpolator(path));
                animator.setDuration(200L);
                animator.start();
            }
        }
    }

    @Override
    public void stopAnimation() {
        // cancel runs while the listener is still attached, and ValueAnimator still delivers
        // onAnimationEnd on cancel.
        if (animator != null) {
            animator.cancel();
            animator.removeListener(animatorListener);
            animator = null;
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Stored for animators created later, and also added to an animator that already exists.
        this.animatorListener = listener;
        if (animator != null) {
            animator.addListener(listener);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        int height = getHeight();
        int width = getWidth();
        int centerY = height >> 1;
        // Example: with width 500 and height 1000, centerY is 500 and edgeSize is 30. At progress
        // 0 the band runs from 470 to 530, just two edge strips; at progress 1 it runs from 0 to
        // 1000.
        int edgeSize = (int) (width * 0.06f);
        // the visible band grows from the vertical center as progress goes to 1
        bounds.top = (int) ((centerY - edgeSize) * (1f - progress));
        bounds.bottom = (int) (centerY + edgeSize + (centerY - edgeSize) * progress);
        bounds.left = 0;
        bounds.right = width;

        // Clipping first limits the background, the children and the edges to the band.
        canvas.clipRect(bounds);
        drawScrollDrawable(canvas);
        super.draw(canvas);

        // The edges are drawn after the children so they cover the band's top and bottom.
        edgeDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + edgeSize);
        edgeDrawable.draw(canvas);

        edgeDrawable.setBounds(bounds.left, bounds.bottom - edgeSize, bounds.right, bounds.bottom);
        edgeDrawable.draw(canvas);

        canvas.restoreToCount(saveCount);
    }

    private void drawScrollDrawable(Canvas canvas) {
        // Insets the background by 5% of the width on each side, for example 25 px at a width of
        // 500.
        int inset = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(inset, 0, getWidth() - inset, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Forces the fully open state, since no animation will get there.
            setProgress(1f);
        }
    }

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        // The value is stored without clamping, so values outside 0 to 1 reach draw unchanged.
        this.progress = progress;
        invalidate();
    }
}
