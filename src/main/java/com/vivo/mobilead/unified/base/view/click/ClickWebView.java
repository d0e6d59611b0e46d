/*
 * A web view that adds the S5View interface to CommonWebView without any behaviour of its own. The
 * constructor passes the context and the boolean flag straight to the base class.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class ClickWebView extends CommonWebView implements S5View {
    private String firstString = XorDecoder.decode(new byte[]{-107}, 167);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 212);
    private String thirdString = XorDecoder.decode(new byte[]{80}, 101);

    public ClickWebView(Context context, boolean isBigCtaSize) {
        super(context, isBigCtaSize);
    }
}
