/*
 * Builds three overlay controls in init: a countdown at top left, a mute toggle at bottom left and
 * a hidden close control at top right. Their taps go to the EndCardCallback that bindData stores.
 * The host must call init before any other method that touches these views, since they exist only
 * after it; initStyle then sizes them. The countdown text moves from seconds left to the granted
 * text, and showAppInfo reuses the same view for the app title. showRetainDialog pauses playback
 * through the callback and resumes it on continue or cancel, while its other two buttons go to the
 * retain click listener with their action code.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.pay.R;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.EndCardCallback;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FlagUtils;

/**
 * The controls laid over a reward video's template page: the reward countdown, the mute toggle,
 * the close control that shows once the video may close, and the dialog that asks a user to stay
 * before the reward is granted (continue, get the app: 503, give up: 504).
 */
public class VideoEndCardView extends RelativeLayout {
    /**
     * One text view carries the seconds left, then the granted text, and in showAppInfo the app
     * title.
     */
    private TextView countdownView;
    private TextView muteView;
    private TextView closeView;
    private AdModel adModel;
    private EndCardCallback callback;
    private InteractiveRetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private String requestId;
    private String retainText;
    /**
     * Mirrors the shown mute text; it starts false, so the first tap sets it to true unless
     * setMuteUi was called before.
     */
    private boolean muted;
    /**
     * Set by showRewardGranted and never cleared in this class.
     */
    private boolean rewardGranted;
    /**
     * Stays -1 until bindData sets it: 3 for a web or quick app ad, 2 when the app is installed, 1
     * when it is not; an app ad with no app info leaves it as it was.
     */
    private int iconStatus = -1;
    private long dspLongKey;

    public VideoEndCardView(Context context) {
        super(context);
    }

    public void init(Context context) {
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackgroundColor(0x99000000);
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.addRule(ALIGN_PARENT_TOP);
        countdownParams.addRule(ALIGN_PARENT_LEFT);
        addView(countdownView, countdownParams);

        muteView = new TextView(context);
        muteView.setTextColor(Color.WHITE);
        muteView.setBackgroundColor(0x99000000);
        // The view changes only its own text and state here; any change to the sound is left to
        // the callback.
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteUi(!muted);
                if (callback != null) {
                    callback.onMuteToggle();
                }
            }
        });
        LayoutParams muteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        muteParams.addRule(ALIGN_PARENT_BOTTOM);
        muteParams.addRule(ALIGN_PARENT_LEFT);
        addView(muteView, muteParams);

        closeView = new TextView(context);
        closeView.setText(R.string.reward_close);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        // Hidden until showCloseButton makes it visible.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);
    }

    /** Style 0: the controls' plain size and padding. */
    public void initStyle(Context context, int style) {
        int padding = DensityUtils.dip2px(context, 8);
        // All three controls get the same padding, the same 14dp text and centred text.
        for (TextView view : new TextView[]{countdownView, muteView, closeView}) {
            // Above and below, the padding is half the side padding.
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setGravity(Gravity.CENTER);
        }
    }

    public void setMuteUi(boolean mute) {
        muted = mute;
        muteView.setText(mute ? R.string.reward_sound_off : R.string.reward_sound_on);
    }

    /** Binds the ad and the view's callback; the icon status tells whether the ad's app is installed. */
    public void bindData(AdModel adModel, EndCardCallback callback) {
        this.adModel = adModel;
        this.callback = callback;
        // The ad model must not be null, since it is read straight away.
        AdAppInfo appInfo = adModel.getAppInfo();
        if (adModel.isWebAd() || adModel.isQuickAppAd()) {
            iconStatus = 3;
        } else if (appInfo != null) {
            iconStatus = FlagUtils.isAppInstalled(getContext(), appInfo.getPackageName()) ? 2 : 1;
        }
        // Called after iconStatus is set, so a callback that reads getIconStatus sees the new
        // status.
        if (callback != null) {
            callback.onReady();
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRetainText(String retainText) {
        this.retainText = retainText;
    }

    /** An ad in the activity's style: its countdown names the reward's request. */
    public void bindRewardInfo(String requestId) {
        // Only tags the countdown with the id; its text stays as it is.
        countdownView.setTag(requestId);
    }

    /** Seconds left until the reward. */
    public void updateCountdown(int rewardDuration, int elapsedSeconds) {
        // Clamped at zero: a duration of 30 with 12 seconds elapsed shows "18s", and 35 seconds
        // elapsed shows "0s" rather than a negative number.
        countdownView.setText(Math.max(rewardDuration - elapsedSeconds, 0) + "s");
    }

    public void showRewardGranted() {
        rewardGranted = true;
        countdownView.setText(R.string.reward_granted);
    }

    public boolean isRewardGranted() {
        return rewardGranted;
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    public int getIconStatus() {
        return iconStatus;
    }

    public void setDSPLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    public void setInteractiveRetainClickListener(InteractiveRetainClickListener listener) {
        this.retainClickListener = listener;
    }

    /** Pauses the video and asks the user to stay until the reward. */
    public void showRetainDialog() {
        // Playback pauses before the dialog opens; it resumes only from the continue button or a
        // cancel, not from the two action buttons.
        if (callback != null) {
            callback.onPlayPause();
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(retainText)
                .setPositiveButton(R.string.end_card_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPlayResume();
                        }
                    }
                })
                .setNeutralButton(R.string.end_card_get_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retainClick(503);
                    }
                })
                .setNegativeButton(R.string.end_card_give_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retainClick(504);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onPlayResume();
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(retainShowListener);
        dialog.show();
    }

    private void retainClick(int btnAction) {
        if (retainClickListener != null) {
            // A new click info with no touch position is sent along with the button's action code.
            retainClickListener.onClick(new AdClickInfo(), btnAction);
        }
    }

    public void setCloseClickable(boolean clickable) {
        // Only the clickable flag changes; the close control's visibility stays as showCloseButton
        // left it.
        closeView.setClickable(clickable);
    }

    public void setMuteClickable(boolean clickable) {
        muteView.setClickable(clickable);
    }

    /** 0 shows the mute toggle, else hides it. */
    public void setMute(int visibility) {
        // Changes visibility only; the muted state and its text are untouched.
        muteView.setVisibility(visibility == 0 ? VISIBLE : GONE);
    }

    public void hideCountdown() {
        countdownView.setVisibility(GONE);
    }

    /** Shows the ad's app name under the countdown once the video ended (the scene is reported with clicks). */
    public void showAppInfo(int scene) {
        // Does nothing without a bound ad or app info; otherwise it makes the countdown visible
        // again, even after hideCountdown, and puts the app title in it.
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        if (appInfo != null) {
            countdownView.setVisibility(VISIBLE);
            countdownView.setText(appInfo.getTitle());
        }
    }
}
