package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/** An ad's app icon in a rounded frame with a border. */
public class AdRoundImageView extends ImageView {

    public AdRoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** A border of the colour around corners of the radius (dp). */
    public void setRoundBorder(int color, int radiusDp) {
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(DensityUtils.dip2px(getContext(), radiusDp));
        border.setStroke(DensityUtils.dip2px(getContext(), 1f), color);
        setBackground(border);
        setClipToOutline(true);
    }

    /** Shows the icon of the ad's app; the position is the ad's place in its list. */
    public void bind(AdModel adModel, int adPosition) {
        setTag(adPosition);
        String url = AdDataUtils.getIconUrl(adModel);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onSuccess(String s, final Bitmap bitmap) {
                post(() -> {
                    if (Integer.valueOf(adPosition).equals(getTag())) {
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
