/*
 * Holds the sizing and playback state of a content view and measures itself from that state.
 * parseContent fills name, size, scale and offset from the scene tag, and later setters store the
 * message, loop flags and content info. release only forwards to the owner's callback, which
 * recycles its overlay bitmap. Width and height are scaled by the engine scale, while scale and
 * offset stay as written.
 */
package app.graphics.layer;

import android.view.View;

import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * The content view inside an ImageGroup: it holds the content's size, scale, offset, message and
 * play settings, and tells the group when the group's overlay bitmap must be recycled.
 */
public class ExternalCacheReader extends View {

    public AnimationEngine engine;
    public RecycleCallback callback;
    public boolean clipped;
    public String name;
    public String message;
    /**
     * After parseContent, width and height are in screen pixels; scale stays 1 when the attribute
     * is absent.
     */
    public float width, height, scale = 1f, offset;
    public boolean looping, dontRepeat;
    public String contentId, data, mode, renderAt;
    public int position;

    public ExternalCacheReader(AnimationEngine engine, RecycleCallback callback) {
        super(engine.context);
        this.engine = engine;
        this.callback = callback;
    }

    /** Reads name, w, h, scale and offset; false when a number does not parse. */
    public boolean parseContent(XmlPullParser parser) {
        try {
            name = parser.getAttributeValue(null, "name");
            // With an engine scale of 2, a w of "50" gives a width of 100.
            width = number(parser.getAttributeValue(null, "w"), 0f) * engine.scale;
            height = number(parser.getAttributeValue(null, "h"), 0f) * engine.scale;
            scale = number(parser.getAttributeValue(null, "scale"), 1f);
            offset = number(parser.getAttributeValue(null, "offset"), 0f);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public final float number(String text, float defaultValue) {
        // Only a missing attribute takes the default; an empty or malformed string throws
        // NumberFormatException to the caller.
        return text == null ? defaultValue : Float.parseFloat(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast truncates, so a width of 99.7 measures as 99.
        setMeasuredDimension((int) width, (int) height);
    }

    public float getWidthValue() {
        return width;
    }

    public float getHeightValue() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public float getOffset() {
        return offset;
    }

    public void refresh() {
        invalidate();
    }

    /** The content is let go: the group recycles its overlay. */
    public void release() {
        // This view's own fields are left as they are; only the owner acts.
        callback.onBitmapRecycle();
    }

    public void reset() {
        // Only the position is rewound; the content id, data and mode stay.
        position = 0;
        invalidate();
    }

    public void applyAlpha(float alpha) {
        // alpha uses the 0–255 scene scale, so 255 is fully opaque and 128 is about half.
        setAlpha(alpha / 255f);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setFlags(boolean looping, boolean dontRepeat) {
        this.looping = looping;
        this.dontRepeat = dontRepeat;
    }

    public void setInfo(String contentId, int position, String data, String mode, String renderAt) {
        this.contentId = contentId;
        this.position = position;
        this.data = data;
        this.mode = mode;
        this.renderAt = renderAt;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
        invalidate();
    }

    public interface RecycleCallback {
        void onBitmapRecycle();
    }
}
