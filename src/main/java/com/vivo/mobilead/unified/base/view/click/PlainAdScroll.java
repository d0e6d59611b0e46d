/*
 * A scroll container that adds the S8View interface to AdBaseScroll; the constructor only passes
 * the context on.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.ad.view.AdBaseScroll;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class PlainAdScroll extends AdBaseScroll implements S8View {
    private String firstString = XorDecoder.decode(new byte[]{-41}, 230);
    private String secondString = StringDecryptor.decryptString(new byte[]{}, 130);
    private String thirdString = XorDecoder.decode(new byte[]{47}, 26);

    public PlainAdScroll(Context context) {
        super(context);
    }
}
