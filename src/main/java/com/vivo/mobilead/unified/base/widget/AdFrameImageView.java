/*
 * An image node that flips between two frames and sizes itself to the frame it shows. It takes the
 * frames from a two-element Bitmap array when one is set, and otherwise from a two-element array
 * of drawable resource ids. It also records two string attributes, imageUrl and altImageUrl, whose
 * attribute keys are looked up through the context's StringLoader at construction. Callers read
 * these back through the getters.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class AdFrameImageView extends NativeImage {
    /**
     * Holds either null or exactly two bitmaps, because setBitmaps rejects every other length.
     * Index 0 is the first frame and index 1 the second.
     */
    private Bitmap[] bitmaps;
    private int[] drawableIds;
    private String imageUrl;
    private String altImageUrl;
    private int imageUrlId;
    private int altImageUrlId;
    public AdFrameImageView(VafContext context, ViewCache cache) {
        super(context, cache);
        StringLoader loader = context.getStringLoader();
        // setAttribute compares incoming keys against the ids returned here.
        imageUrlId = loader.getStringId(StringDecryptor.decryptString(new byte[]{},
                81), false);
        altImageUrlId = loader.getStringId(XorDecoder.decode(new byte[]{}, 16),
                false);
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public void showFirstFrame() {
        // Auto dimensions are taken from the frame itself before the bitmap is applied; for
        // example, a 120x80 bitmap sets 120 and 80.
        if (bitmaps != null && bitmaps.length == 2) {//展示图片资源
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {//展示本地资源
            // Without a context or its resources the method returns and the current image stays. A
            // null drawable is skipped in the same way.
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources r = context.getResources();
            if (r == null) {
                return;
            }
            // Resources.getDrawable throws Resources.NotFoundException if the id is not a drawable
            // resource.
            Drawable drawable = r.getDrawable(drawableIds[0]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    public void showSecondFrame() {
        // Same as showFirstFrame, but with index 1 of whichever array is in use.
        if (bitmaps != null && bitmaps.length == 2) {//展示图片资源
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (drawableIds != null && drawableIds.length == 2) {//展示本地资源
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources r = context.getResources();
            if (r == null) {
                return;
            }
            Drawable drawable = r.getDrawable(drawableIds[1]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets each key first, and only keys it rejects are matched here. A false
        // result tells the caller that neither class knew the key.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == imageUrlId) {
                imageUrl = value;
            } else if (key == altImageUrlId) {
                altImageUrl = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // A null array or one of any other length is ignored, and the previous frames stay.
        if (bitmaps != null && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }


    public String getAltImageUrl() {
        return altImageUrl;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdFrameImageView(context, cache);
        }
    }
}
