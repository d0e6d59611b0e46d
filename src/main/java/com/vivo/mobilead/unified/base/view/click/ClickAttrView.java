/*
 * Builds an AdClickInfo from the inherited touch coordinates when this layout is clicked, reports
 * it, and passes it to the widget click listener if one is set. The three constructors chain down
 * to the AdBaseLayout constructor, with a null attribute set and a zero default style filling in
 * whatever the caller leaves out.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdBaseLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ClickReporter;

public class ClickAttrView extends AdBaseLayout implements S9View {

    public ClickAttrView(Context context) {
        this(context, null);
    }

    private String attrTagB = StringDecryptor.decryptString(new byte[]{}, 189);
    private String attrTagD = XorDecoder.decrypt(new byte[]{-92}, 144);
    private String attrTag = StringDecryptor.decryptString(new byte[]{}, 13);

    /**
     * Unlike the views that check the listener first, this one builds and reports on every click,
     * even when no listener is set. Only Exception is caught here, so an Error thrown while
     * building or reporting escapes before the listener is called. When create fails, the listener
     * receives the blank AdClickInfo made above.
     */
    @Override
    public void onClick(View view) {
        AdClickInfo info = new AdClickInfo();
        try {
            info = AdClickInfo.create(touchRawX,
                            touchRawY,
                            touchX,
                            touchY,
                            true, ClickMode.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, info);
        } catch (Exception ignore) {

        }

        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }

    public ClickAttrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the one-argument form arrives with attrs null and defStyleAttr 0.
     */
    public ClickAttrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
