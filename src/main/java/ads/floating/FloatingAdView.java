/*
 * A FrameLayout that hosts an ad view created by an AdController for the path "<tag>/floating/"
 * and attaches itself over an anchor view once the controller reports it is ready. The constructor
 * builds the path, hides the container and starts loading at once; the listener's onReady reads
 * size and offsets from the controller's parameters and, on the main thread, adds this container
 * to the anchor with that size and translation. showAd makes the container visible and then stops
 * the controller. Measuring and layout pass the container's specs to the hosted ad view and its
 * direct children and pin the ad view to the top-left corner.
 */
package ads.floating;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import ads.events.AdEventListener;

public class FloatingAdView extends FrameLayout {
    public AdController controller;
    public View adView = null;
    public String floatingPath = null;
    public Context context = null;
    public AdEventListener listener = new AdEventListener() {
        @Override
        public void onReady() {
            try {
                // The parameter values are unboxed as ints; a null or non-Integer value throws
                // here, the catch prints it, and the container is never attached.
                final int width = (int) controller.getAdParams().getValue("ad_width");
                final int height = (int) controller.getAdParams().getValue("ad_height");
                final int offsetX = (int) controller.getAdParams().getValue("");
                final int offsetY = (int) controller.getAdParams().getValue("");
                // Changes to the view hierarchy belong on the main thread, so the attach is posted
                // there whichever thread calls onReady.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parent check makes a repeated onReady a no-op instead of a
                            // second addView, which would throw.
                            if (getParent() == null) {
                                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                                ((ViewGroup) getAnchorView(FloatingAdView.this)).addView(FloatingAdView.this, params);
                                setTranslationX(offsetX);
                                setTranslationY(offsetY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The remaining callbacks do nothing, so report, log, error, close, play, click, shown,
        // fling and touch events have no effect on this view.
        @Override
        public void onReport(String s, int i, int i1, Map map) {

        }

        @Override
        public void onLog(String s, int i, String s1) {

        }

        @Override
        public void onError(String s) {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onPlayStart(String s, int i, int i1, int i2, Map map) {

        }

        @Override
        public void onPlayEnd(String s, int i, int i1, int i2, Map map) {

        }

        @Override
        public void onClick(String s, int i, int i1, int i2, Map map) {

        }

        @Override
        public void onViewShown(View view, Map map) {

        }

        @Override
        public void onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        }

        @Override
        public void onTouch(MotionEvent motionEvent, int i, int i1) {
        }

        @Override
        public void onTouchUp(MotionEvent motionEvent, int i, int i1) {

        }
    };
    /**
     * Must be a ViewGroup, since onReady casts it to one before adding this container.
     */
    public View anchorView;

    /**
     * A tag of "ads/x" or "ads/x/" both give "ads/x/floating/"; a null tag throws in endsWith,
     * which is caught, leaving the path null, the container visible by default and no ad loaded.
     */
    public FloatingAdView(Context context, View anchorView, String tag) {
        super(context);
        this.context = context;
        try {
            if (tag.endsWith("/")) {
                floatingPath = tag + "floating/";
            } else {
                floatingPath = tag + "/floating/";
            }
            this.anchorView = anchorView;
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            // The container stays GONE until showAd.
            setVisibility(View.GONE);
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static View getAnchorView(FloatingAdView adView) {
        return adView.anchorView;
    }

    public void loadAd() {
        attachAdView();
    }

    /**
     * Synchronized so concurrent calls create only one controller; each call still asks it for a
     * new ad view, and the parent check keeps addView from throwing on a view that is already
     * attached.
     */
    public synchronized void attachAdView() {
        try {
            if (controller == null) {
                controller = new AdController(context, 1, 0, 0);
            }
            adView = controller.createView(floatingPath, listener);
            if (adView != null && adView.getParent() == null) {
                addView(adView);
                invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopAd() {
        if (controller == null) {
            return;
        }
        controller.stop();
    }

    /**
     * The container is made visible before the controller is stopped.
     */
    public void showAd() {
        setVisibility(View.VISIBLE);
        stopAd();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adView != null) {
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ad view and each of its direct children are measured with the container's own specs;
        // if the ad view is not a ViewGroup the cast throws after it has been measured, and the
        // catch prints it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (adView != null) {
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                ViewGroup viewGroup = (ViewGroup) adView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
