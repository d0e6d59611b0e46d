/*
 * Wraps one AnimationEngine, built in the constructor, and passes most calls and field reads
 * straight through to it. Property reads and writes go through the engine's properties and do
 * nothing when those are absent. applyBitmap and applyText never touch the engine: they change a
 * given view only when it is a LayerHost or a TextElement.
 */
package app.view.anim;

import app.graphics.layer.LayerHost;
import app.graphics.layer.TextElement;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import core.AnimationListener;
import core.AnimationConfig;
import core.AdEventListener;

/**
 * $u5c01$u88c5$u4e86AnimationEngine$u7684$u64cd$u4f5c
 */
public class AnimatedViewHelper {

    /**
     * Every delegating method dereferences this field, so setting it to null makes those calls
     * throw a NullPointerException.
     */
    public AnimationEngine animator;

    public AnimatedViewHelper(Context context, AnimationConfig ad) {
        // The engine is created once here and kept for the helper's lifetime; nothing in the
        // helper replaces it.
        this.animator = new AnimationEngine(context, ad);
    }

    /**
     * $u521b$u5efa$u52a8$u753bview
     */
    public View createView(String text, AdEventListener eventListener) {
        return this.animator.createView(text, eventListener);
    }

    public View findView(String text) {
        return this.animator.findView(text);
    }

    /**
     * $u8bbe$u7f6eEngine$u7684$u53d8$u91cf
     */
    public void setProperty(String key, String text) {
        // When the engine has no properties the write is silently dropped, not deferred.
        if (this.animator.properties != null) {
            this.animator.properties.put(key, text);
        }
    }

    /**
     * $u83b7$u53d6AnimationEngine$u7684$u5c5e$u6027$u503c
     */
    public float getFloat(String key) {
        // Unlike getValue, this call has no null guard of its own and relies on the engine's
        // handling of a missing key.
        return this.animator.getFloat(key);
    }

    /**
     * $u83b7$u53d6PropertySet$u7684value
     */
    public String getValue(String key) {
        // A null result can mean either that the engine has no properties or whatever get returns
        // for an absent key.
        if (this.animator.properties != null) {
            return this.animator.properties.get(key);
        }
        return null;
    }

    public float getScale() {
        return this.animator.scale;
    }

    public String getName() {
        return this.animator.name;
    }

    public int getIndex() {
        return this.animator.index;
    }

    /**
     * $u4f7f$u7528$u56fe$u7247$u66ff$u6362view$u4e2d$u7684$u56fe$u7247
     */
    public void applyBitmap(View view, String text, Bitmap image) {
        // A null view is ignored rather than reported.
        if (view == null) {
            return;
        }

        // Views of any other type are left unchanged, and the bitmap is passed on under the given
        // text as its key.
        if (view instanceof LayerHost) {
            ((LayerHost) view).setBitmapSource(text, image);
        }
    }

    /**
     * $u4f7f$u7528$u6587$u672c$u66ff$u6362view$u4e2d$u7684$u6587$u672c
     */
    public void applyText(View view, String text) {
        if (view == null) {
            return;
        }

        // Only TextElement views receive the text; any other view type is skipped without notice.
        if (view instanceof TextElement) {
            ((TextElement) view).setText(text);
        }
    }

    /**
     * $u8bbe$u7f6eAnimation$u7684$u76d1$u542c
     */
    public void setListener(AnimationListener listener) {
        this.animator.setListener(listener);
    }

    public void cancel() {
        this.animator.cancel();
    }

    public void reset() {
        this.animator.reset();
    }

    public void restart() {
        this.animator.restart();
    }

    public void setEnabled(boolean enabled) {
        this.animator.setEnabled(enabled);
    }

    /**
     * $u8bbe$u7f6eAnimation$u7684$u64ad$u653e$u901f$u5ea6
     * 
     * @param speed
     *            $u901f$u5ea6
     */
    public void setSpeed(int speed) {
        this.animator.setSpeed(speed);
    }

    /**
     * $u8bbe$u7f6eAnimation$u7684$u91cd$u590d$u6b21$u6570
     * 
     * @param iterations
     *            $u6b21$u6570
     */
    public void setIterations(int iterations) {
        this.animator.setIterations(iterations);
    }

    public int getFrameCount() {
        // Reads the engine's field directly, so the value is whatever the engine holds at the
        // moment of the call.
        return this.animator.frameCount;
    }

    public int getRepeatCount() {
        return this.animator.repeatCount;
    }
}
