package com.vivo.ad.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.json.JSONObject;

/** An image that an ad puts on a control (its app-info badge, its close button): url, size (dp) and whether it takes clicks. */
public class AdImageInfo {
    private final String url;
    private final float width;
    private final float height;
    private final boolean clickable;

    public AdImageInfo(JSONObject json) {
        url = json.optString("url", "");
        width = (float) json.optDouble("width", 0);
        height = (float) json.optDouble("height", 0);
        clickable = json.optBoolean("clickable");
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** The width in pixels, or the default (dp) when the info gives none. */
    public int getWidthInPx(Context context, float defaultDp) {
        return DensityUtils.dip2px(context, width > 0 ? width : defaultDp);
    }

    /** The height in pixels, or the default (dp) when the info gives none. */
    public int getHeightInPx(Context context, float defaultDp) {
        return DensityUtils.dip2px(context, height > 0 ? height : defaultDp);
    }

    /** Puts the info's image, at its size, into the group (in place of what the group showed). */
    public static void bindImage(final ViewGroup group, AdImageInfo info) {
        group.removeAllViews();
        if (info == null) {
            return;
        }
        final ImageView image = new ImageView(group.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        group.addView(image, new ViewGroup.LayoutParams(info.getWidthInPx(group.getContext(), 16f),
                info.getHeightInPx(group.getContext(), 16f)));
        if (!TextUtils.isEmpty(info.getUrl())) {
            ImageLoader.getInstance().load(info.getUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, final Bitmap bitmap) {
                    image.post(() -> image.setImageBitmap(bitmap));
                }
            });
        }
    }
}
