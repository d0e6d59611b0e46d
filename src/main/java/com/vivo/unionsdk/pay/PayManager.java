/*
 * Runs one web payment session at a time through a lazily created shared instance. pay or
 * payWithChannel builds a query map from the pay info, the stored sign info, the app version and
 * the sandbox flag, appends it to a base URL, opens that URL as a web page and sets paying.
 * resumePay reopens the same URL and counts each reopen. recordResult stores the outcome, and
 * finishPay skips one call per reopen before it delivers the stored or a default result to the
 * callback, reports it and clears the session. finishPay expects an earlier pay call, because it
 * reads payInfo and payCallback.
 */
package com.vivo.unionsdk.pay;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.config.CookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    private static PayManager instance;
    /**
     * Set only once the URL is built and cleared only by resetState.
     */
    private boolean paying;
    /**
     * Kept across resetState and clearSession, so the flag set by setSandbox applies to every
     * later URL.
     */
    private boolean sandboxMode;
    /**
     * Number of finishPay calls still to skip, one for each reopen done by resumePay.
     */
    private int resumeCount;
    /**
     * Kept so resumePay can reopen the exact URL of the current payment.
     */
    private String payUrl;
    /**
     * Not cleared by resetState, so the account values carry over from one payment to the next.
     */
    private SignInfo signInfo;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    private OrderResultInfo orderResult;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state; signInfo, sandboxMode and payCallback keep their values.
     */
    private void resetState() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Also drops the sign info, so later payment URLs get no account parameters.
     */
    public void clearSession() {
        resetState();
        signInfo = null;
    }

    private void reportPayStarted(Context ctx) {
        String[] params = new String[]{XorDecoder.decode(new byte[]{}, 152)};
        StatReporter.reportEvent(ctx, XorDecoder.decode(new byte[]{}, 77), params);
    }

    public void setSignInfoJson(String json) {
        signInfo = CookieUtils.parseAccountCookie(json);
    }

    public void setSignInfo(PushNotification notification) {
        // A null notification leaves both the sign info and the account unchanged.
        if (notification == null) {
            return;
        }
        signInfo = new SignInfo(notification.getOpenId(), notification.getUserId(), notification.getToken());
        AccountManager.getInstance().setAccount(notification);
    }

    public void pay(Activity act, VivoPayInfo info, VivoPayCallback callback) {
        // Resetting first stops a stale result or resume count from an earlier payment reaching
        // this one's finishPay.
        resetState();
        payCallback = callback;
        payInfo = info;
        StatReporter.reportPayInfo(act, info);

        // Values put below replace any entry with the same key that toMapParams already returned,
        // since Map.put overwrites.
        Map<String, String> params = info.toMapParams();
        String key = StringDecryptor.decryptString(new byte[]{}, 130);
        params.put(key, XorDecoder.decode(new byte[]{}, 161));

        String amount = info.getOrderAmount();
        key = StringDecryptor.decryptString(new byte[]{}, 169);
        params.put(key, amount);

        String desc = info.getProductDesc();
        key = XorDecoder.decode(new byte[]{}, 227);
        params.put(key, desc);

        key = StringDecryptor.decryptString(new byte[]{}, 149);
        params.put(key, StringDecryptor.decryptString(new byte[]{}, 200));

        // TextUtils.isEmpty is true for null and "", so a missing transaction number picks the
        // first key and value pair.
        if (TextUtils.isEmpty(info.getTransNo())) {
            key = XorDecoder.decode(new byte[]{}, 109);
            params.put(key, StringDecryptor.decryptString(new byte[]{}, 206));
        } else {
            key = XorDecoder.decode(new byte[]{}, 226);
            params.put(key, XorDecoder.decode(new byte[]{}, 181));
        }

        // Adds nothing when no sign info has been set.
        addSignParams(params);

        String vcode = Helpers.formatPackageVersion(act);
        key = StringDecryptor.decryptString(new byte[]{}, 176);
        params.put(key, vcode);

        key = XorDecoder.decode(new byte[]{}, 154);
        params.put(key, StringDecryptor.decryptString(new byte[]{}, 106));

        key = StringDecryptor.decryptString(new byte[]{}, 16);
        params.put(key, sandboxMode
                ? StringDecryptor.decryptString(new byte[]{}, 25)
                : XorDecoder.decode(new byte[]{}, 142));

        Map<String, String> extra = info.getExtraMap();
        // Copied only when extras exist and contain the checked key; otherwise the URL gets no
        // such parameter.
        if (extra != null && extra.containsKey(XorDecoder.decode(new byte[]{}, 42))) {
            String val = extra.get(XorDecoder.decode(new byte[]{}, 197));
            key = StringDecryptor.decryptString(new byte[]{}, 117);
            params.put(key, val);
        }

        String baseUrl = StringDecryptor.decryptString(new byte[]{}, 51);
        // payUrl is stored before the page opens, so resumePay always has the URL of the payment
        // in progress.
        payUrl = UrlHelpers.appendParams(baseUrl, params);
        paying = true;
        AccountManager.getInstance().openWebPage(act, payUrl, 1);
        reportPayStarted(act.getApplicationContext());
    }

    /**
     * Puts three account values; it does nothing if either the map or signInfo is null.
     */
    private void addSignParams(Map<String, String> params) {
        if (params != null && signInfo != null) {
            String key = StringDecryptor.decryptString(new byte[]{}, 26);
            params.put(key, signInfo.getAccountId());
            key = StringDecryptor.decryptString(new byte[]{}, 188);
            params.put(key, signInfo.getUserId());
            key = StringDecryptor.decryptString(new byte[]{}, 56);
            params.put(key, signInfo.getToken());
        }
    }

    /**
     * Same flow as pay, with a different base URL and key set, plus the channel number as decimal
     * text (channel 3 gives "3"); it has no extras step.
     */
    public void payWithChannel(Activity act, VivoPayInfo info, VivoPayCallback callback, int channel) {
        resetState();
        payCallback = callback;
        payInfo = info;
        StatReporter.reportPayInfo(act, info);

        Map<String, String> params = info.toMapParams();
        String key = XorDecoder.decode(new byte[]{}, 108);
        params.put(key, XorDecoder.decode(new byte[]{}, 247));

        key = XorDecoder.decode(new byte[]{}, 16);
        params.put(key, String.valueOf(channel));

        String amount = info.getOrderAmount();
        key = StringDecryptor.decryptString(new byte[]{}, 135);
        params.put(key, amount);

        String desc = info.getProductDesc();
        key = XorDecoder.decode(new byte[]{}, 28);
        params.put(key, desc);

        key = StringDecryptor.decryptString(new byte[]{}, 144);
        params.put(key, StringDecryptor.decryptString(new byte[]{}, 236));

        if (TextUtils.isEmpty(info.getTransNo())) {
            key = XorDecoder.decode(new byte[]{}, 113);
            params.put(key, XorDecoder.decode(new byte[]{}, 128));
        } else {
            key = XorDecoder.decode(new byte[]{}, 53);
            params.put(key, XorDecoder.decode(new byte[]{}, 143));
        }

        addSignParams(params);

        String vcode = Helpers.formatPackageVersion(act);
        key = StringDecryptor.decryptString(new byte[]{}, 208);
        params.put(key, vcode);

        key = XorDecoder.decode(new byte[]{}, 178);
        params.put(key, XorDecoder.decode(new byte[]{}, 112));

        key = XorDecoder.decode(new byte[]{}, 100);
        String env = sandboxMode
                ? XorDecoder.decode(new byte[]{}, 26)
                : XorDecoder.decode(new byte[]{}, 129);
        params.put(key, env);

        String baseUrl = XorDecoder.decode(new byte[]{}, 255);
        payUrl = UrlHelpers.appendParams(baseUrl, params);
        paying = true;
        AccountManager.getInstance().openWebPage(act, payUrl, 1);
        reportPayStarted(act.getApplicationContext());
    }

    public void resumePay(Activity act) {
        // Does nothing without a built URL and pay info. After pay and two resumes resumeCount is
        // 2, so the first two finishPay calls only take it to 1 and then 0, and the third delivers
        // the result.
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            resumeCount++;
            AccountManager.getInstance().openWebPage(act, payUrl, 1);
        }
    }

    public void recordResult(int code, String cpOrder, String transId) {
        // Ignored when no payment is active; the price comes from payInfo, not from the caller.
        if (payInfo != null && payCallback != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorDecoder.decode(new byte[]{}, 0)).append(code);
            sb.append(XorDecoder.decode(new byte[]{}, 156)).append(cpOrder);
            sb.append(XorDecoder.decode(new byte[]{}, 52)).append(transId);

            LOG.d(XorDecoder.decode(new byte[]{}, 104), sb.toString());

            orderResult = new OrderResultInfo.Builder()
                    .transNo(transId)
                    .cpOrderNumber(cpOrder)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(code)
                    .build();
        }
    }

    public void finishPay(Context ctx) {
        // Each page reopened by resumePay swallows one finish before the result is delivered.
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }

        // With no result recorded the callback gets code -1, built from the pay info's own
        // transaction and order numbers.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        // The callback runs before reportResult and the log, and resetState runs last because both
        // read payInfo and orderResult.
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        reportResult(ctx, orderResult.getResultCode(), payInfo.getTransNo());

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decryptString(new byte[]{}, 214)).append(orderResult.getResultCode());
        sb.append(XorDecoder.decode(new byte[]{}, 49)).append(orderResult.getTransNo());
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 117), sb.toString());

        // payCallback survives this reset and is replaced only by the next pay call.
        resetState();
    }

    private void reportResult(Context ctx, int code, String transId) {
        // A three-element array of a fixed label, the result code as decimal text and the
        // transaction number.
        String[] params = new String[]{
                XorDecoder.decode(new byte[]{}, 89),
                String.valueOf(code),
                transId
        };
        StatReporter.reportEvent(ctx, XorDecoder.decode(new byte[]{}, 95), params);
    }

    /**
     * Read only when a URL is built, so it affects the next pay or payWithChannel, not a page
     * already open.
     */
    public void setSandbox(boolean sandbox) {
        sandboxMode = sandbox;
    }
}
