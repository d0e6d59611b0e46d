package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A clickable image of an ad with rounded corners.
 * It keeps where the last touch went down and hands clicks, with that place, to the widget
 * click listener; subclasses build the click info in onClick.
 */
public abstract class AdBaseFrame extends ImageView implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener adWidgetClickListener;
    private float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public AdBaseFrame(Context context) {
        this(context, 0);
    }

    public AdBaseFrame(Context context, int radius) {
        super(context);
        this.radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    /** Shows an image given as bytes, or else as a file (a gif shows its first frame). */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Shows a gif given as bytes or a file (its first frame). */
    public void setGifData(byte[] data, File file) {
        setImageData(data, file);
    }

    /** The colour laid over the gif's rounded corners. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii == null) {
            super.onDraw(canvas);
            return;
        }
        int count = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
