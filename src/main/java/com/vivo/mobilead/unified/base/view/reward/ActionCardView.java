/*
 * Lays out a card that pairs an AppDetailView with the inherited content view, either as a
 * right-hand column (side layout) or a bottom panel (bottom layout). Each layout method first
 * builds and wires a fresh detail view through initCardView, binds the ad, and anchors contentView
 * beside or above it. Then, 100 ms later, it adds the action view to the bottom of contentView.
 * Taps on the detail view's background and its button go to actionCallback through two listener
 * fields with fixed scene codes. refreshState, onHidden and updateDescription act on the detail
 * view, so they are meant to run after one of the layout methods.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 引导卡片
 */
public class ActionCardView extends BaseCardView {

    public ActionCardView(Context context) {
        super(context);
    }

    /**
     * Creates a new detail view on every call and wires the click listeners into it. The scene is
     * 3 in portrait and 1 otherwise; AppDetailView reads it when it reports exposure in bindAd, so
     * setScene has to run before bindAd, as it does here.
     */
    private void initCardView() {
        appDetailView = new AppDetailView(context);
        appDetailView.setScene(isPortraitMode ? 3 : 1);
        appDetailView.setId(APP_DETAIL_VIEW_ID);
        appDetailView.setDialogListener(dislikeListener);
        appDetailView.setBtnClick(btnClickListener);
        appDetailView.setBgClick(bgClickListener);
    }

    @Override
    public void refreshState() {
        // 根据更新的状态，更新显示的内容
        if (cardState == 1) {
            // Only state 1 swaps the description for the default highlight text; other states
            // change nothing. The null check covers calls made before a layout method has created
            // the detail view.
            if (appDetailView != null) {
                appDetailView.showDefaultDesc();
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Runs after the base handling and hides only the detail view; it is skipped if no layout
        // method has run yet.
        if (appDetailView != null) {
            appDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDescription() {
        // 如果没有结束卡片，则更新描述文本
        if (!hasEndCard) {
            // appDetailView is dereferenced without a check here, so a layout method must have
            // created it first.
            appDetailView.bindDescSpan(adModel);
        }
    }

    @Override
    public void layoutSideCard() {
        // The card takes 70% of the screen width, truncated to int; for example 1080 px wide gives
        // 756 px.
        int cardWidth = (int) (ScreenUtils.getScreenWidth() * 0.7f);
        // Must come before addView, and before the LEFT_OF rule below, because it creates the view
        // and assigns the id that rule refers to.
        initCardView();
        RelativeLayout.LayoutParams appDetailParams = new RelativeLayout.LayoutParams(cardWidth, LayoutParams.MATCH_PARENT);
        appDetailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appDetailView, appDetailParams);
        appDetailView.bindAd(adModel, posId);

        // The cast assumes contentView already sits in a RelativeLayout; other params would throw
        // ClassCastException.
        RelativeLayout.LayoutParams contentViewParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewParams.addRule(RelativeLayout.LEFT_OF, appDetailView.getId());
        contentView.setLayoutParams(contentViewParams);

        closeButton.setTexts(StringDecryptor.decryptString(new byte[]{}, 127),StringDecryptor.decryptString(new byte[]{}, 253),StringDecryptor.decryptString(new byte[]{}, 138));
        closeButton.setSize(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        // Moves the close button to the end of its parent's child order so it is drawn over
        // earlier siblings.
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutBottomCard() {
        // The panel takes 70% of the screen height; for example 2340 px tall gives 1638 px.
        int cardHeight = (int) (ScreenUtils.getScreenHeight() * 0.7f);
        initCardView();
        RelativeLayout.LayoutParams appDetailParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        appDetailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appDetailView, appDetailParams);
        appDetailView.bindAd(adModel, posId);

        RelativeLayout.LayoutParams contentViewParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewParams.addRule(RelativeLayout.ABOVE, appDetailView.getId());
        contentView.setLayoutParams(contentViewParams);

        // Unlike the side layout's fixed 20 dp, the size here comes from the panel height minus
        // 6.67 dp converted to pixels.
        closeButton.setSize(getContext(), cardHeight - DensityUtils.dp2px(getContext(), 6.67F));
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void initBackground() {
        super.initBackground();
        // Called after super so the white color replaces whatever background the base class set.
        setBackgroundColor(Color.WHITE);
    }

    private void addActionViewDelayed() {
        // The 100 ms delay lets the layout above settle before the action view is prepared.
        // SafeRunnable wraps the work, and if getActionView returns null nothing is added.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    // A new id is generated on each run, so sibling rules in contentView can
                    // reference this view.
                    actionView.setId(ViewIdGenerator.generateViewId());
                    // The bottom-alignment rule is added only when the action view already carries
                    // RelativeLayout params; any other params are left as they are.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        // 设置 actionView 的布局
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentView.addView(actionView);
                }
            }
        }, 100);
    }

    /**
     * Handles background and cover taps on the detail view. Clicks with no callback, no bound ad
     * or no click info are dropped.
     */
    final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (actionCallback == null || adModel == null || clickInfo == null) {
                return;
            }

            // 设置场景并重置偏移
            int scene = hasEndCard? 3 : 0;
            // setOffsetX returns the click info, so both offsets are zeroed on the same object
            // before it is forwarded.
            clickInfo.setOffsetX(0.0).setOffsetY(0.0);
            actionCallback.onCardClick(clickInfo, scene);
        }
    };

    final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            // Button taps are ignored until canClose is true; once accepted they are forwarded
            // with the fixed scene code 4.
            if (actionCallback == null || !canClose || adModel == null || clickInfo == null) {
                return;
            }

            actionCallback.onButtonClick(clickInfo, 4);
        }
    };


}
