package com.vivo.mobilead.unified.base.view.media;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The express view of a Kuaishou feed ad: it holds the platform's feed view.
 */
public class NativeFeedView extends VivoNativeExpressView {
    public NativeFeedView(Context context, View feedView, IBidding bidding) {
        super(context, feedView, bidding);
    }
}
