package app.graphics.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.view.anim.AnimationEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * The scratch surface of an Image with a Paint child: a copy of the image that the finger's path
 * erases (the path is drawn with the CLEAR mode), until finish. The Paint attribute width sets the
 * stroke width (default 30, scaled).
 */
public class PathState {

    public AnimationEngine engine;
    public ImageLayer2 layer;
    public float strokeWidth = 30f;
    public Paint paint;
    public Bitmap bitmap;
    public Canvas canvas;
    public boolean finished;

    public PathState(AnimationEngine engine) {
        this.engine = engine;
    }

    public boolean parse(XmlPullParser parser) {
        String width = parser.getAttributeValue(null, "width");
        try {
            if (width != null) {
                strokeWidth = Float.parseFloat(width);
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public void attachTo(ImageLayer2 layer) {
        this.layer = layer;
    }

    /** Copies the layer's image, at the layer's size, into the surface. */
    public void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth * engine.scale);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bitmap = Bitmap.createBitmap(Math.max(1, layer.bounds.width()), Math.max(1, layer.bounds.height()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Bitmap image = layer.getBitmap();
        if (image != null) {
            canvas.drawBitmap(image, null, layer.bounds, null);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        finished = true;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
