package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdBaseFrame;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickWrapView extends AdBaseFrame implements S9View {
    public ClickWrapView(Context context, int adType) {
        super(context, adType);
    }
    private String wrapTagB = StringDecryptor.decryptString(new byte[]{}, 226);
    private String wrapTagD = XorDecoder.decrypt(new byte[]{-52}, 248);
    private String wrapTag = StringDecryptor.decryptString(new byte[]{}, 196);

    @Override
    public void onClick(View view) {
        AdClickInfo info = new AdClickInfo();
        try {
            info = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, info);
        } catch (Exception e) {
        }

        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, info);
        }
    }
}
