/*
 * FrameLayout that fronts an AdController: it creates the controller in its constructor and
 * forwards setMaxRetry, loadAd, destroy, window-focus changes and progress updates to it. The
 * constructors differ only in whether a token goes to the controller.
 */
package ad.wrapper;

import app.contracts.ProgressCallback;

import util.Logger;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.Map;

public class AdContainerView extends FrameLayout implements ProgressCallback {
    public final AdController controller;

    public AdContainerView(Activity activity, String cusPosId, AdListener listener) {
        this(activity, cusPosId, listener, null);
    }

    public AdContainerView(Activity activity, String cusPosId, AdListener listener, Map params) {
        super(activity);
        controller = new AdController(activity, this, cusPosId, listener);
        initLayout();
    }

    public AdContainerView(Activity activity, String cusPosId, AdListener listener, Map params, String token) {
        super(activity);
        // An empty token is only logged; construction goes on and the controller still receives
        // it.
        if (TextUtils.isEmpty(token)) {
            Logger.logError( AdContainerView.class.getSimpleName() + "构造函数中 token 参数不可为空");
        }
        controller = new AdController(activity, this, cusPosId, token, listener);
        initLayout();
    }


    /**
     * Full width, with height wrapping the ad content.
     */
    public final void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxRetry(int maxRetry) {
        controller.setMaxRetry(maxRetry);
    }

    public void loadAd() {
        controller.loadAd();
    }

    public void destroy() {
        controller.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        controller.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onProgress(int percent) {
        // Progress percentages pass to the controller unchanged.
        controller.ooO0oo0(percent);
    }
}
