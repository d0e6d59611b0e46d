package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * An ad's animated background, loaded from the cached animation file. It shows the file's picture
 * and tells its listener whether the file could be loaded.
 */
public class AnimationView extends ImageView {
    private OnCompositionLoadedListener listener;
    private boolean looping;
    private String cacheKey;

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean loaded);
    }

    public AnimationView(Context context) {
        super(context);
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads the animation from its cache file; the key names it in the cache. */
    public void setAnimation(String path, String key) {
        this.cacheKey = key;
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame != null) {
            setImageBitmap(frame);
        }
        if (listener != null) {
            listener.onCompositionLoaded(frame != null);
        }
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
