package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;

/** Lays out the action view (the animation that asks for a click) of an express ad over its media. */
public class ActionViewHelper {

    /**
     * Gives the media that the action view goes over an id (the container's when the media has none), so that
     * the action view can be placed against it.
     */
    public static void adjustLayout(Context context, int containerId, AdModel adModel, int width, View anchor, int showFlag) {
        if (anchor != null && anchor.getId() == View.NO_ID) {
            anchor.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
        }
    }
}
