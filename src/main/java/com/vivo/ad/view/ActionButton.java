/*
 * A centred ad button. A click runs the inherited click handling, then builds click info from the
 * inherited touch coordinates plus the area and jump setting that NativeManager gives for the
 * view. It reports that info, then hands it to the widget click listener if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.ClickReporter;

/** The action button of an ad card (install, open, see more); a click reports where it went. */
public class ActionButton extends BaseAdView {
    public ActionButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        applyDefaultStyle();
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
        AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.CLICK)
                .setArea(NativeManager.getInstance().getArea(view))
                .setHandlerJump(NativeManager.getInstance().handlerJump(view));
        // The report is sent before the listener check, so it goes out even when no listener is
        // set.
        ClickReporter.report(view, clickInfo);
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
