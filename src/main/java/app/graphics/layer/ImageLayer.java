/*
 * Draws a loaded image over a copy of the host's bitmap into a cache-owned bitmap. inflate reads
 * the attributes, loads the source through loadSource, builds a blending paint and requests a
 * content bitmap the size of the host bounds. drawLayer depends on fields that only a successful
 * inflate sets, so inflate must succeed first. getBitmap then exposes the result.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ui.animation.AnimationListener;

import app.graphics.blend.BlendModes;

import org.xmlpull.v1.XmlPullParser;

public class ImageLayer extends BaseView {

    public String sourcePath;
    public AnimationListener loadedSource;
    public AnimationListener contentSource;
    public Paint paint;
    public Canvas canvas;
    public Bitmap cachedBitmap;
    public LayerHost host;
    public int alignMode;

    public ImageLayer(AnimationEngine engine, LayerHost host) {
        super(engine);
        this.host = host;
    }

    public boolean inflate(XmlPullParser parser, String group) {
        parseBaseAttributes(parser);
        sourcePath = parser.getAttributeValue(null, "src");
        String xfermode = parser.getAttributeValue(null, "xfermode");
        String align = parser.getAttributeValue(null, "align");
        // 1 = absolute alignment, 0 = aligned with the host view
        if(align != null && align.equals("absolute"))
            alignMode = 1;
        else
            alignMode = 0;
        // Returning here leaves paint and contentSource unset.
        if (!loadSource()) // source bitmap
            return false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(BlendModes.parse(xfermode));
        // Sized from the host's content rectangle when inflated.
        contentSource = context.imageCache.createBitmapEntry(host.bounds.width(), host.bounds.height(), Bitmap.Config.ARGB_8888);
        return true;
    }

    @Override
    public void setNamedValue(String name, float value) {
        super.setNamedValue(name, value);
        // Mode 0 invalidates the host only for width or height changes, while absolute mode
        // invalidates it for every named value.
        if(alignMode == 1 || name.equals("width") || name.equals("height"))
            host.invalidate();
    }

    public final boolean loadSource() {
        try {
            loadedSource = context.createContent(sourcePath, host, 3);
            // The source's own size is used only when a width or height of zero is set.
            if(widthProperty.getValue() == 0 || heightProperty.getValue() == 0)
                setContentSize(loadedSource.getWidth(), loadedSource.getHeight());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void drawLayer() {
        Bitmap bmp = contentSource.getBitmap();
        if(bmp == null)
            return;
        if(bmp != cachedBitmap) { // new cached bitmap ?
            cachedBitmap = bmp;
            // The Canvas is rebuilt only when the cache hands back a different bitmap object.
            canvas = new Canvas(cachedBitmap);
        }
        // Clearing first keeps earlier frames from showing where the host bitmap is null.
        cachedBitmap.eraseColor(Color.TRANSPARENT);
        bmp = host.getBitmap();
        if(bmp != null)
            canvas.drawBitmap(bmp, null, host.bounds, null);
        // Save and restore stop translation and rotation from piling up on the reused canvas.
        canvas.save();
        if(alignMode == 1) // apply translation
            canvas.translate(xProperty.getValue()-host.getTranslationX(),yProperty.getValue()-host.getTranslationY());
        else // align with viewport
            canvas.translate(xProperty.getValue(),yProperty.getValue());
        canvas.rotate(rotationProperty.getValue(), pivotXProperty.getValue(), pivotYProperty.getValue());
        bmp = loadedSource.getBitmap();
        if(bmp != null)
            canvas.drawBitmap(bmp, null, bounds, paint);
        canvas.restore();
    }

    public int getAlignMode() {
        return alignMode;
    }

    /**
     * This is null until drawLayer runs with a non-null content bitmap.
     */
    public Bitmap getBitmap() {
        return cachedBitmap;
    }
}
