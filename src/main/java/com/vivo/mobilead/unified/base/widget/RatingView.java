package com.vivo.mobilead.unified.base.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A template node that shows the app's score as stars, drawn by the ending card's RatingView.
 */
public class RatingView extends ViewBase {
    private final com.vivo.ad.ending.RatingView ratingView;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingView = new com.vivo.ad.ending.RatingView(context.forViewConstruction());
    }

    @Override
    public android.view.View getNativeView() {
        return ratingView;
    }

    public void setRating(float rating) {
        ratingView.setRating(rating);
    }
}
