/*
 * Combines a full-size image and a text label in one frame whose drawing can be clipped to a
 * rounded rectangle with a separate radius for each corner. The image is added first and the
 * TextView second, so the text draws over the picture, and each text or image setter forwards to
 * one of the two children. The IView methods let the virtual-view framework measure and lay out
 * this frame through the ordinary View calls. Corner radii are plain fields read only in draw, so
 * a change shows on the next draw pass.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

public class RoundCornerTextLayout extends FrameLayout implements IView {

    private TextView text;
    private NativeImageImp image;
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * These are reused on every draw, and the path is reset each time so earlier corners do not
     * pile up.
     */
    private Path clipPath = new Path();
    private RectF clipBounds = new RectF();

    public RoundCornerTextLayout(Context context) {
        super(context);
        image = new NativeImageImp(context);
        // Both children fill the frame and are centred.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(image, layoutParams);
        // FIT_XY stretches the picture to the full frame, ignoring aspect ratio, until
        // setScaleType changes it.
        image.setScaleType(ImageView.ScaleType.FIT_XY);


        text = new TextView(context);
        text.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        addView(text, layoutParams1);
        // FrameLayout normally skips drawing itself. Clearing that flag makes the framework call
        // the overridden draw instead of going straight to the children, and the corner clipping
        // depends on that call.
        setWillNotDraw(false);
    }

    public void loadImage(byte[] data, File viewFile) {
        image.decode2Src(data, viewFile);
    }

    public void setTextSizeWithUnit(int unit, float fontSize) {
        text.setTextSize(unit, fontSize);
    }

    public void setTypefaceStyle(Typeface font, int style) {
        text.setTypeface(font, style);
    }

    public void setLineSpacing(float add, float mult) {
        text.setLineSpacing(add, mult);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With all four radii at zero the frame draws unclipped.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // The bounds use the measured size, anchored at the view's own origin.
            clipBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // Path.addRoundRect takes x and y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each corner gets equal x and y radii.
            float[] radius = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            clipPath.addRoundRect(clipBounds, radius, Path.Direction.CCW);
            // Saving and restoring to this count keeps the clip limited to this view's own
            // drawing.
            int saveCount = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            String msg = "" + e.getMessage();
            VOpenLog.w(XorDecoder.decode(new byte[]{}, 151), msg);
        }
    }

    /**
     * Each IView method forwards one framework call to the matching View method with its arguments
     * unchanged.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The radius setters only store the value and do not request a redraw.
     */
    public void setBorderBottomLeftRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setBorderTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setBorderTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        text.setEllipsize(where);
    }

    public void setGravity(int gravity) {
        text.setGravity(gravity);
    }

    public void setLines(int lines) {
        text.setLines(lines);
    }

    public void setMaxEms(int maxems) {
        text.setMaxEms(maxems);
    }

    public void setMaxHeight(int maxpixels) {
        text.setMaxHeight(maxpixels);
    }

    public void setMaxLines(int maxlines) {
        text.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxpixels) {
        text.setMaxWidth(maxpixels);
    }

    public void setPaintFlags(int flags) {
        text.setPaintFlags(flags);
    }

    /**
     * Sets the picture shown under the text.
     */
    public void setPicBg(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setText(CharSequence data) {
        text.setText(data);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * Colours only the text view's background. The constructor starts it transparent so the image
     * shows through.
     */
    public void setTvBg(int bgColor) {
        text.setBackgroundColor(bgColor);
    }
}
