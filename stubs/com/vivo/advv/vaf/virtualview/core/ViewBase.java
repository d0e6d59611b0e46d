package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: a node of a template. It keeps its context and action parameter; subclasses take the
 * attributes they know in setAttribute and answer false for the others.
 */
public class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected String mActionParam;
    /** The template's gravity bits (1 left, 2 right, 4 centre across, 8 top, 0x10 bottom, 0x20 centre down). */
    protected int mGravity;
    /** The scale of the template's design to the screen, set when the values are parsed. */
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected boolean mAutoDL;
    protected int mVisibility = 1;
    /** The node's name in the template. */
    protected String mName;
    /** The template's action of a click of the node. */
    protected String mAction;
    protected android.graphics.Paint mShaderPaint;
    protected android.graphics.Bitmap mBackgroundImage;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void setActionParam(String actionParam) {
        this.mActionParam = actionParam;
    }

    /** The node of that name in this node's tree; a node without children looks at itself. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public String getAction() {
        return mAction;
    }

    /** The visibility the node is drawn with. */
    public int decideFinalVisibility() {
        return mVisibility;
    }

    public void setShaderPaint(android.graphics.Paint paint) {
        this.mShaderPaint = paint;
    }

    public void setBackgroundImg(android.graphics.Bitmap bitmap) {
        this.mBackgroundImage = bitmap;
        android.view.View view = getNativeView();
        if (view != null) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** Takes a value in screen pixels. */
    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    /** True when a click of the node downloads the ad's app at once (the template's autoDL). */
    public boolean isAutoDL() {
        return mAutoDL;
    }

    /** The Android view that draws the node; null for a node that has none. */
    public android.view.View getNativeView() {
        return null;
    }

    /** 1 visible (a node starts visible), 0 invisible, 2 gone: the reward views show a node with 1 and hide it with 2. */
    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        this.mVisibility = visibility;
        android.view.View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? android.view.View.VISIBLE
                    : visibility == 0 ? android.view.View.INVISIBLE : android.view.View.GONE);
        }
    }

    public int getComMeasuredWidth() {
        android.view.View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        android.view.View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /** Takes a value in the template's design pixels (rp). */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    protected int rp2px(double value) {
        return mContext.getViewManager().rp2px(value);
    }

    /** True when the layout runs right to left. */
    public boolean isRtl() {
        return mContext != null && mContext.forViewConstruction() != null
                && mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection()
                == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public void reset() {
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
}
