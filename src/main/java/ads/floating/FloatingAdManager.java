/*
 * Shows a floating ad over an activity's decor view through a lazily created shared instance. show
 * creates a FloatingAdView, which starts loading as soon as it is built, then plays a circular
 * reveal on a view: in slide mode on a SlideAdAnimator once it reports it has loaded, otherwise on
 * the callback object itself, which is moved into the decor view. When the animation ends the
 * animated view is hidden and a runnable makes the ad view visible, notifying the callback only in
 * reveal mode. Every failure is printed and swallowed, so nothing is shown instead of an exception
 * reaching the caller.
 */
package ads.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FloatingAdManager {

    public static FloatingAdManager instance;
    /**
     * displayType is compared only against TYPE_SLIDE to pick the slide path; any other value, not
     * just 0, takes the reveal path.
     */
    public static int TYPE_REVEAL = 0;
    public static int TYPE_SLIDE = 1;

    public static class FloatingAdConfig {
        public int displayType;//0：ripple 1:slide
        public String animationPath;
        public int delayMillis;
        public String tag;
        /**
         * Multiplies the four pixel values in animationPath but not the duration.
         */
        public float scale = 1;
        public boolean cancelable = false;
        public boolean dismissOnTouch = false;
        public boolean closeOnBack = false;
        public boolean reuseView = false;
    }

    public static FloatingAdManager getInstance() {
        if (instance == null) {
            instance = new FloatingAdManager();
        }
        return instance;
    }

    /**
     * In reveal mode the callback must also be a View; if it is null nothing animates and the ad
     * view is never made visible, and if it is not a View the cast throws, which is printed and
     * nothing is shown.
     */
    public void show(FloatingAdCallback callback, Context context, Activity activity, FloatingAdConfig config) {
        try {
            final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            final FloatingAdView adView = new FloatingAdView(context, viewGroup, config.tag);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        adView.showAd();
                    }
                    // Only reveal mode tells the callback the animation finished; slide mode just
                    // shows the ad.
                    if (config.displayType == TYPE_REVEAL && callback != null) {
                        callback.onRevealFinished();
                    }
                }
            };
            if (config.displayType == TYPE_SLIDE) {
                final SlideAdAnimator animator = new SlideAdAnimator(context, viewGroup, config.tag);
                animator.setOnLoaded(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(animator, config, runnable);
                    }
                });
                // load is called after the listener is set, so the load completion always finds
                // the reveal callback registered.
                animator.load();
            } else {
                if (callback != null) {
                    //circular reveal ad view
                    View view = (View) callback;
                    ViewGroup vp = (ViewGroup) view.getParent();
                    if (vp != null) {
                        // The view must be detached first because addView throws when a view
                        // already has a parent.
                        vp.removeView(view);
                    }
                    viewGroup.addView(view);
                    startAnimation(view, config, runnable);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startAnimation(View view, FloatingAdConfig config, Runnable runnable) {
        try {
            playCircularReveal(view, config.animationPath, config.scale, runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // animationInfo format: "centerX,centerY,startRadius,endRadius,durationMillis"
    public final void playCircularReveal(final View view, final String animationInfo, float scale, final Runnable runnable) {
        // With no usable animationInfo the reveal starts at the view's corner (0,0) with radius
        // 2500 and shrinks to 0 over 1000 ms. For example "100,200,0,800,500" at scale 1.5 gives
        // centre (150,300), radius 0 growing to 1200, over 500 ms; adding 0.5 before truncating
        // rounds non-negative values to the nearest pixel.
        try {
            int offsetX = 0;
            int offsetY = 0;
            int startRadius = 2500;
            int endRadius = 0;
            int duration = 1000;
            if (!TextUtils.isEmpty(animationInfo)) {
                try {
                    String[] array = animationInfo.split(",");
                    // A string without exactly five parts keeps every default.
                    if (array != null && array.length == 5) {
                        offsetX = (int) (Integer.parseInt(array[0]) * scale + 0.5f);
                        offsetY = (int) (Integer.parseInt(array[1]) * scale + 0.5f);
                        startRadius = (int) (Integer.parseInt(array[2]) * scale + 0.5f);
                        endRadius = (int) (Integer.parseInt(array[3]) * scale + 0.5f);
                        duration = Integer.parseInt(array[4]);
                    }
                } catch (NumberFormatException e) {
                    // A bad number stops parsing midway, so fields parsed before it keep their
                    // scaled values and the rest stay at defaults, e.g. "10,20,x,0,500" gives
                    // centre (10,20) with radius 2500 to 0 over 1000 ms.
                    e.printStackTrace();
                }
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(view, offsetX, offsetY, startRadius, endRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(duration);
            animator.setStartDelay(0);
            // The view is made visible before the animator starts so the reveal is drawn.
            view.setVisibility(View.VISIBLE);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // INVISIBLE hides the animated view while keeping its layout space, and
                        // then the runnable shows the ad.
                        view.setVisibility(View.INVISIBLE);
                        if (runnable != null) {
                            runnable.run();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
