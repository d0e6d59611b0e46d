/*
 * Shows a blocking error dialog when this page is displayed: onShow reads a message from the page
 * params and opens an ErrorDialog on the page's activity. The dialog has a fixed title and falls
 * back to a built-in message when the param is missing or empty. It ignores Back, and its single
 * right button ends the current process. canContinue always reports true.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.ActivityPage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorNoticePlugin extends ActivityPage {
    public ErrorNoticePlugin(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.d(XorDecoder.decode(new byte[]{}, 211), XorDecoder.decode(new byte[]{}, 106));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onShow() {
        super.onShow();
        // A missing key yields null, which setupViews treats the same as an empty string.
        String message = params.get(XorDecoder.decode(new byte[]{}, 44));
        new ErrorDialog(activity, message).show();
    }

    public static class ErrorDialog extends BaseDialog {
        public String message;

        public ErrorDialog(Context context, String message) {
            super(context);
            this.message = message;
            // Called only after super returns, because by then bindViews has cached the views that
            // the setters need.
            setupViews();
        }

        @Override
        public void initView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ContentLayout cl = new ContentLayout(context, ContentLayout.Style.DEFAULT);
            setContentView(cl, cl.getDefaultLayoutParams());
            contentLayout = cl;
        }

        public void setupViews() {
            setTitleText(StringDecryptor.decryptString(new byte[]{}, 31));
            if (TextUtils.isEmpty(message)) {
                message = StringDecryptor.decryptString(new byte[]{}, 87);
            }
            setContentText(message);
            View messageView = getMessageView();
            if (messageView instanceof TextView) {
                // Converts 16dp to pixels by screen density and truncates, e.g. 32 px at density
                // 2.0, used as left padding; the other three sides are set to 0.
                messageView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(StringDecryptor.decryptString(new byte[]{}, 61)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing this button ends the whole current process rather than just closing
                    // the dialog.
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {
            // Back is ignored; the dialog can only be left through its button.
        }
    }

    @Override
    public boolean canContinue() {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 132), XorDecoder.decode(new byte[]{}, 162));
        return true;
    }
}
