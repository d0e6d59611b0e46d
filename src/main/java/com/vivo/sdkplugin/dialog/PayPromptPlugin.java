/*
 * Presents one of two prompt dialogs for a pay step and reports the outcome to AuthenticFlow.
 * onShow picks the dialog from a param: BrowserHintDialog sends the user to a browser,
 * PayConfirmDialog fetches pay info and starts payment, and any other value finishes the page with
 * failure 107. Each dialog carries a cancel listener that finishes the page, so every path that
 * ends in cancel(), including the default Back handling, closes it. onStart clears the dialog's
 * clicked flag and can end the page early with failure 102.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.ui.ActivityPage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayPromptPlugin extends ActivityPage {
    /**
     * The dialog owned by this page; null until onShow picks one, and kept so that onStart can
     * reset its click guard.
     */
    private BaseDialog dialog;

    public PayPromptPlugin(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.d(XorDecoder.decode(new byte[]{}, 217), XorDecoder.decode(new byte[]{}, 194));
        BaseDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            // Lets BrowserHintDialog's button work again when the user returns to this page.
            currentDialog.resetClicked();
        }
        // When this param equals the constant, the page finishes and AuthenticFlow receives
        // failure 102.
        if (TextUtils.equals(this.params.get(StringDecryptor.decryptString(new byte[]{}, 247)), XorDecoder.decode(new byte[]{}, 73))) {
            finish();
            AuthenticFlow.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String payType = this.params.get(XorDecoder.decode(new byte[]{}, 152));
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 51), XorDecoder.decode(new byte[]{}, 197) + payType);
        // String.valueOf turns a missing param into the text "null", so hashCode below cannot
        // throw; that value matches neither branch and falls through to failure 107.
        String str = String.valueOf(payType);
        int choice = -1;
        // The hash check only narrows the candidates; equals against each constant decides, so
        // choice stays -1 when a different string shares the hash.
        int hashCode = str.hashCode();
        if (hashCode != 49) {
            if (hashCode == 50 && str.equals(StringDecryptor.decryptString(new byte[]{}, 77))) {
                choice = 1;
            }
        } else if (str.equals(StringDecryptor.decryptString(new byte[]{}, 159))) {
            choice = 0;
        }
        if (choice == 0) {
            StatReporter.reportEvent(this.activity, StringDecryptor.decryptString(new byte[]{}, 223), new String[0]);
            this.dialog = new BrowserHintDialog(this.activity);
        } else if (choice != 1) {
            finish();
            AuthenticFlow.getInstance().onVerifyFailed(107);
        } else {
            StatReporter.reportEvent(this.activity, StringDecryptor.decryptString(new byte[]{}, 122), new String[0]);
            this.dialog = new PayConfirmDialog(this.activity);
        }
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            // Finishing on cancel ties the page's lifetime to the dialog; dismiss() alone does not
            // fire this listener.
            baseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PayPromptPlugin.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    public boolean canContinue() {
        LOG.d(XorDecoder.decode(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 57));
        return super.canContinue();
    }

    /**
     * Wraps the single value into the String array that StatReporter expects.
     */
    public static void reportEvent(Context context, String action, String value) {
        StatReporter.reportEvent(context, action, new String[]{value});
    }

    /**
     * Confirms a payment: the right button requests pay info and runs the payment, while the left
     * button and Back report failure 106.
     */
    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecryptor.decryptString(new byte[]{}, 95));
            setContentText(XorDecoder.decode(new byte[]{}, 79));
            setRightButtonText(StringDecryptor.decryptString(new byte[]{}, 45)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPromptPlugin.reportEvent(PayConfirmDialog.this.getContext(), StringDecryptor.decryptString(new byte[]{}, 30), XorDecoder.decode(new byte[]{}, 182));
                    // Using dismiss rather than cancel keeps the page open while the request and
                    // payment run; the cancel listener fires only from the callbacks below.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the params that AuthenticFlow holds, and the package
                    // name of the dialog's context is passed along with the listener.
                    payRequest.setParams(AuthenticFlow.getInstance().getParams());
                    SdkSettings.getInstance().sendCommand(payRequest, new PayInfoListener() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            if (payInfo == null) {
                                // With no pay info, failure 105 is reported, then cancel runs so
                                // the listener finishes the page.
                                AuthenticFlow.getInstance().onVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            // The cast holds because PayPromptPlugin builds this dialog with its
                            // activity.
                            Activity hostActivity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecryptor.decryptString(new byte[]{}, 91), XorDecoder.decode(new byte[]{}, 14));
                            SdkClientManager.getInstance().getProxyClient().payV2(hostActivity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                                    // Result code 0 counts as success; any other code is passed on
                                    // unchanged as the failure reason, and the dialog is cancelled
                                    // in both cases.
                                    if (resultCode == 0) {
                                        AuthenticFlow.getInstance().onVerifyOk();
                                    } else {
                                        AuthenticFlow.getInstance().onVerifyFailed(resultCode);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(XorDecoder.decode(new byte[]{}, 57)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPromptPlugin.reportEvent(PayConfirmDialog.this.getContext(), StringDecryptor.decryptString(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 55));
                    // Here cancel runs before the failure is reported, so the page finishes first.
                    PayConfirmDialog.this.cancel();
                    AuthenticFlow.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 129));
        }

        @Override
        public void onBackPressed() {
            // The default Back handling cancels the cancelable dialog, which finishes the page
            // through the listener, before failure 106 is reported.
            super.onBackPressed();
            PayPromptPlugin.reportEvent(getContext(), StringDecryptor.decryptString(new byte[]{}, 171), StringDecryptor.decryptString(new byte[]{}, 173));
            AuthenticFlow.getInstance().onVerifyFailed(106);
        }
    }

    /**
     * Points the user to a browser: the right button opens a built-in address once per guard
     * cycle, while the left button and Back report failure 101.
     */
    public static class BrowserHintDialog extends BaseDialog {
        public BrowserHintDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(XorDecoder.decode(new byte[]{}, 73));
            setContentText(StringDecryptor.decryptString(new byte[]{}, 156));
            setRightButtonText(StringDecryptor.decryptString(new byte[]{}, 112)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first click opens the browser until the flag is reset.
                    if (!BrowserHintDialog.this.clicked) {
                        // Setting the flag before opening the browser makes repeat taps do nothing
                        // until PayPromptPlugin.onStart calls resetClicked.
                        BrowserHintDialog.this.clicked = true;
                        PayPromptPlugin.reportEvent(BrowserHintDialog.this.getContext(), XorDecoder.decode(new byte[]{}, 238), StringDecryptor.decryptString(new byte[]{}, 228));
                        Helpers.openByBrowser((Activity) BrowserHintDialog.this.getHostContext(), StringDecryptor.decryptString(new byte[]{}, 47));
                    }
                }
            });
            setLeftButtonText(StringDecryptor.decryptString(new byte[]{}, 81)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayPromptPlugin.reportEvent(BrowserHintDialog.this.getContext(), XorDecoder.decode(new byte[]{}, 150), XorDecoder.decode(new byte[]{}, 37));
                    // Unlike PayConfirmDialog's left button, this reports the failure before
                    // cancel finishes the page.
                    AuthenticFlow.getInstance().onVerifyFailed(101);
                    BrowserHintDialog.this.cancel();
                }
            });
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 50), StringDecryptor.decryptString(new byte[]{}, 239));
        }

        @Override
        public void onBackPressed() {
            // As in PayConfirmDialog, the superclass cancels the dialog, which finishes the page,
            // and then failure 101 is reported.
            super.onBackPressed();
            PayPromptPlugin.reportEvent(getContext(), StringDecryptor.decryptString(new byte[]{}, 155), XorDecoder.decode(new byte[]{}, 6));
            AuthenticFlow.getInstance().onVerifyFailed(101);
        }
    }
}
