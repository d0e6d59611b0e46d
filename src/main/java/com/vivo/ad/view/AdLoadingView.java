/*
 * Holds the context, ad and listener given at construction, and each buildView call makes a new
 * ActionButton filled from the ad and laid out for the bottom of a RelativeLayout parent.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.style.AdViewParams;

/**
 * Builds the action part of a reward end card: the ad's action button at the bottom of the card,
 * whose clicks go to the listener given.
 */
public class AdLoadingView {
    private final Context context;
    private final AdModel adModel;
    private final AdWidgetClickListener listener;

    public AdLoadingView(Context context, AdModel adModel, AdWidgetClickListener listener, AdViewParams adViewParams, int style) {
        this.context = context;
        this.adModel = adModel;
        this.listener = listener;
    }

    public View buildView() {
        ActionButton button = new ActionButton(context);
        button.setText(adModel);
        button.setOnAWClickListener(listener);
        // 48 dp in pixels for this display; at density 3 that is 144 px, and every margin below
        // derives from it.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin is half the height and the side margins equal it, so at 144 px the
        // button sits 72 px above the bottom and 144 px in from each side.
        params.bottomMargin = height / 2;
        params.leftMargin = height;
        params.rightMargin = height;
        button.setLayoutParams(params);
        return button;
    }
}
