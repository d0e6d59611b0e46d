/*
 * Listener that reports clicks per view: onADClicked is a final no-op, so clicks arrive via
 * onViewClicked.
 */
package app.nativead2;

import android.view.View;

/**
 * 点击广告的具体区域
 */
public abstract class ViewClickAdListener implements AdEventListener {

    /**
     * 广告View点击回调
     *
     * @param clickView 点击的具体View对象
     */
    public abstract void onViewClicked(View clickView);

    @Override
    public final void onADClicked() {
        // 无需实现
    }
}
