package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Told when a widget of an ad view is clicked, with what the click was.
 */
public interface AdWidgetClickListener {
    void onClick(View view, AdClickInfo clickInfo);
}
