package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.ViewLayoutUtils;

/**
 * Turns a shake of the phone into a click of the template widget: the shake stops listening, and the
 * click handler hears a click without a touch point (-999).
 */
public class ShakeHandler {
    private final ShakeManager shakeManager;
    private final AnimationView animationView;
    private final View clickView;
    private final ViewBase viewBase;
    private final ClickHandler clickHandler;
    private final boolean autoDownload;

    public ShakeHandler(Context context, ShakeManager shakeManager, AnimationView animationView, View clickView,
                        ViewBase viewBase, ClickHandler clickHandler, boolean autoDownload) {
        this.shakeManager = shakeManager;
        this.animationView = animationView;
        this.clickView = clickView;
        this.viewBase = viewBase;
        this.clickHandler = clickHandler;
        this.autoDownload = autoDownload;
    }

    public void onShake() {
        shakeManager.stopShake();
        if (animationView != null) {
            animationView.cancelPlay();
        }
        if (clickHandler != null) {
            clickHandler.onClick(viewBase, autoDownload, ViewLayoutUtils.getActionParamValue(viewBase), -999, -999, -999, -999);
        }
    }
}
