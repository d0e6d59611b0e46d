package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: a node drawn by an Android view, __mNative.
 */
public class NativeViewBase extends ViewBase {
    protected IView __mNative;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public android.view.View getNativeView() {
        return __mNative instanceof android.view.View ? (android.view.View) __mNative : null;
    }
}
