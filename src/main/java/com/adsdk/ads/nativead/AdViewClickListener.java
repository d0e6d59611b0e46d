/*
 * Click callback that reports the ActionType performed together with the clicked View.
 */
package com.adsdk.ads.nativead;

import android.view.View;

/**
 * 广告点击回调，同时告知进行了什么操作
 */
public interface AdViewClickListener {

    void onClick(ActionType type, View v);
}
