package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ClickAreaInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Told of a click on a template node: a tap, or a slide (with its value) long enough to count. */
public interface ClickHandler {
    void onClick(ViewBase viewBase, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y);

    void onRatioClick(ViewBase viewBase, boolean autoDownload, String actionParam, int value, double ratio,
                      int rawX, int rawY, int x, int y);

    /** A click on one item of the ad's info, with the area it hit. */
    void onInfoClick(ViewBase viewBase, ClickAreaInfo areaInfo, boolean triggered);
}
