/*
 * Callback receiving the icon Bitmap after it loads successfully.
 */
package com.adsdk.ads.nativead;

import android.graphics.Bitmap;

public interface IconLoadListener {
    void onIconLoadSuccess(Bitmap bitmap);
}
