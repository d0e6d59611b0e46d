package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/**
 * The bottom line of an app's detail card: the app's summary, in a large or small layout.
 */
public class BottomView extends LinearLayout {
    private final TextView summaryView;

    public BottomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        summaryView = new TextView(context);
        summaryView.setGravity(Gravity.CENTER);
        addView(summaryView);
    }

    /** Shows the ad app's summary, when the line is shown and the ad has one. */
    public void bind(AdModel adModel, boolean show, String positionId) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        String summary = appInfo == null ? "" : appInfo.getSummary();
        summaryView.setText(summary);
        setVisibility(show && !TextUtils.isEmpty(summary) ? VISIBLE : GONE);
    }

    public void showLargeLayout() {
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void showSmallLayout() {
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    }

    /** Binds the line for the ad at this position, shown. */
    public void setPosId(AdModel adModel, String positionId) {
        bind(adModel, true, positionId);
    }
}
