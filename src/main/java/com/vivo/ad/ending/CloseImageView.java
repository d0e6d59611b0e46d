/*
 * A focusable image view that draws a bitmap on a transparent background and takes focus when
 * touched. Every constructor funnels into the three-argument one, which calls initView.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.ImageUtils;

public class CloseImageView extends ImageView implements View.OnTouchListener {
    public CloseImageView(Context context) {
        this(context, null);
    }

    private void initView() {
        // A color of 0 is fully transparent, so only the bitmap shows.
        setBackgroundColor(0);
        setImageBitmap(ImageUtils.loadBitmap(getContext(), StringDecryptor.decryptString(new byte[]{}, 27)));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    public CloseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus is requested on any touch event, not only on release.
        requestFocus();
        // Returning false leaves the event unconsumed, so ImageView's own touch and click handling
        // still runs after focus is taken.
        return false;
    }
}
