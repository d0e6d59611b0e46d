/*
 * A plain FrameLayout that carries the S14View interface for interstitial layouts. It adds no
 * touch or click handling, and its constructor simply passes the context on.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PlainInterstitialFrame extends FrameLayout implements S14View {
    private String firstString = StringDecryptor.decryptString(new byte[]{}, 216);
    private String secondString = XorDecoder.decode(new byte[]{104}, 91);
    private String thirdString = StringDecryptor.decryptString(new byte[]{}, 104);

    public PlainInterstitialFrame(final @NonNull Context context) {
        super(context);
    }
}
