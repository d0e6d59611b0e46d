/*
 * Turns the string parameters of callback command 50203 into a VivoPayInfo and hands it to the
 * shared SdkSettings instance. doExec calls buildPayInfo, which returns null unless the
 * extension-type parameter equals one fixed value, and passes whatever it gets to onPayInfo.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
    public PayCallback() {
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        VivoPayInfo.Builder builder;
        String extType = getParam(StringDecryptor.decryptString(new byte[]{}, 80));
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 112), StringDecryptor.decryptString(new byte[]{}, 194) + extType);
        // An extension type that differs from the fixed value ends the build here with null, so
        // onPayInfo receives null rather than a partly filled object.
        if (!TextUtils.equals(extType, XorDecoder.decode(new byte[]{}, 23))) {
            return null;
        }
        builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecryptor.decryptString(new byte[]{}, 223)));
        builder.setCpOrderNo(getParam(StringDecryptor.decryptString(new byte[]{}, 97)));
        builder.setProductName(getParam(StringDecryptor.decryptString(new byte[]{}, 223)));
        builder.setProductDesc(getParam(StringDecryptor.decryptString(new byte[]{}, 81)));
        builder.setOrderAmount(getParam(XorDecoder.decode(new byte[]{}, 16)));
        builder.setVivoSignature(getParam(StringDecryptor.decryptString(new byte[]{}, 98)));
        builder.setExtUid(getParam(StringDecryptor.decryptString(new byte[]{}, 255)));
        builder.setNotifyUrl(getParam(StringDecryptor.decryptString(new byte[]{}, 2)));
        builder.setExpireTime(getParam(StringDecryptor.decryptString(new byte[]{}, 188)));
        // This extension entry pairs two fixed strings, unlike the other fields, which copy
        // incoming parameters.
        builder.appendExtParams(XorDecoder.decode(new byte[]{}, 9), StringDecryptor.decryptString(new byte[]{}, 28));
        String noticeUrl = getParam(XorDecoder.decode(new byte[]{}, 113));
        // The notice URL is copied exactly as getParam returned it, with no empty check.
        builder.appendExtParams(XorDecoder.decode(new byte[]{}, 241), noticeUrl);
        builder.setExtInfo(getParam(StringDecryptor.decryptString(new byte[]{}, 178)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean replied) {
        // This runs whether or not replied is set, and a null from buildPayInfo is passed straight
        // on.
        SdkSettings.getInstance().onPayInfo(buildPayInfo());
    }
}
