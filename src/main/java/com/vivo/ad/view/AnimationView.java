package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * An ad's animated background, loaded from the cached animation file. It shows the file's picture
 * and tells its listener whether the file could be loaded.
 */
public class AnimationView extends ImageView implements com.vivo.advv.vaf.virtualview.core.IView {
    private OnCompositionLoadedListener listener;
    private boolean looping;
    private int type;
    private ShakeManager shakeManager;
    private com.vivo.mobilead.lottie.TextDelegate textDelegate;

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean loaded);
    }

    public AnimationView(Context context) {
        super(context);
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads the animation from its cache file; the key names it in the cache. */
    public void setAnimation(String path, String key) {
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame != null) {
            setImageBitmap(frame);
        }
        if (listener != null) {
            listener.onCompositionLoaded(frame != null);
        }
    }

    /** setAnimation under the name the template widget uses; the animation plays. */
    public void setAnimationSource(String path, String key) {
        setAnimation(path, key);
        if (shakeManager != null) {
            shakeManager.startShake();
        }
    }

    /** The widget type the animation belongs to (see com.vivo.ad.model.AdInfo). */
    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(com.vivo.mobilead.lottie.TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void pauseAnimation() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
    }

    public void resumeAnimation() {
        if (shakeManager != null) {
            shakeManager.startShake();
        }
    }

    public void cancelPlay() {
        pauseAnimation();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }
}
