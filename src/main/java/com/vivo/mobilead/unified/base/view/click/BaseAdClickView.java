/*
 * A base ad view whose clicks carry source and area data. The three constructors chain down to the
 * three-argument super constructor. onClick does nothing unless a widget click listener is set.
 * Otherwise it calls handleClick, builds an AdClickInfo with click source 1, two -1.0 coordinate
 * calls, and area and jump data from NativeManager. It reports the record, then forwards it to the
 * listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdView;
import com.vivo.mobilead.util.ClickReporter;

public class BaseAdClickView extends BaseAdView implements S2View {
    private String firstString = XorDecoder.decode(new byte[]{-24}, 217);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 6);
    private String thirdString = StringDecryptor.decryptString(new byte[]{}, 183);

    /**
     * Chains with null attributes and, through the next constructor, a zero default style, so
     * every path ends in the same super call.
     */
    public BaseAdClickView(Context context) {
        this(context, null);
    }

    public BaseAdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // The whole click, including handleClick and the report, is skipped when no listener is
        // set.
        if (null != adWidgetClickListener) {
            handleClick(v);
            // Fallback record: if anything throws before the assignment, the listener receives
            // this empty instance.
            AdClickInfo adClickInfo = new AdClickInfo();
            // Catches Throwable rather than Exception, so errors from NativeManager or the
            // reporter also never stop the listener call.
            try {
                // Both withCoordinate calls pass -1.0; what each one fills is defined in
                // AdClickInfo.
                adClickInfo = AdClickInfo
                        .create(touchRawX, touchRawY, touchX, touchY, true, ClickMode.NORMAL)
                        .withClickSource(1)
                        .withCoordinate(-1.0)
                        .withCoordinate(-1.0)
                        .withArea(NativeManager.getInstance().getArea(v))
                        .withJump(NativeManager.getInstance().handlerJump(v));
                ClickReporter.report(v, adClickInfo);
            } catch (Throwable ignore) {
            }
            adWidgetClickListener.onClick(v, adClickInfo);
        }
    }
}
