/*
 * A scroll-based ad view that adds only a context constructor and three string fields initialised
 * from StringDecryptor.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.ad.view.AdBaseScroll;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleAdView extends AdBaseScroll implements S1View {
    public SimpleAdView(Context context) {
        super(context);
    }

    private String simpleTagA = StringDecryptor.decryptString(new byte[]{}, 139);
    private String simpleTagB = StringDecryptor.decryptString(new byte[]{}, 194);
    private String simpleTagD = StringDecryptor.decryptString(new byte[]{}, 174);
}
