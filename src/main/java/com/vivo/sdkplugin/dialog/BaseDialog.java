/*
 * Builds a borderless dialog around a ContentLayout and caches its title, message and two button
 * views so that subclasses can fill them through setters. The constructor runs initView, then
 * bindViews, then hideBackground. Because initView can be overridden and runs inside this
 * constructor, an override can use the context field but none of its own subclass fields.
 * Subclasses therefore set text and listeners only after super(context) returns. The public
 * clicked flag is shared state: subclass click handlers set it and resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    public boolean clicked = false;
    public ContentLayout contentLayout;
    public Context context;
    private TextView leftButton;
    private TextView messageView;
    private TextView rightButton;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initView();
        bindViews();
        hideBackground();
    }

    private void bindViews() {
        // If initView left contentLayout null, every view field stays null and the text setters
        // below then do nothing.
        ContentLayout layout = this.contentLayout;
        if (layout != null) {
            this.titleView = layout.getTitleTextView();
            this.messageView = this.contentLayout.getContentView();
            this.leftButton = this.contentLayout.getLeftButton();
            this.rightButton = this.contentLayout.getRightButton();
        }
    }

    private void hideBackground() {
        try {
            // Looks up a view id by resource name and makes that view's background transparent; if
            // the lookup finds no view, the resulting exception is swallowed so construction still
            // succeeds.
            findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 2), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
        }
    }

    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ContentLayout cl = new ContentLayout(this.context);
        setContentView(cl, cl.getDefaultLayoutParams());
        this.contentLayout = cl;
    }

    public void setTitleText(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(title));
        }
    }

    public void setContentText(String content) {
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(Html.fromHtml(content));
        }
    }

    public View getMessageView() {
        return this.messageView;
    }

    public Context getHostContext() {
        return this.context;
    }

    /**
     * Requires bindViews to have found the button; returns the button so callers can chain
     * setOnClickListener.
     */
    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }

    public void resetClicked() {
        this.clicked = false;
    }
}
