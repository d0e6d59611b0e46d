package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.click.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.reward.card.CardCallback;

/**
 * The base of a reward ad's card: the content area, the close control and the app detail card
 * laid beside (landscape) or below (portrait) the content by the subclass, and the card's action
 * button. Its state tells whether the card has an end card, may close and what it shows.
 */
public abstract class BaseCardView extends RelativeLayout {
    protected static final int APP_DETAIL_VIEW_ID = View.generateViewId();

    protected final Context context;
    protected final boolean isPortraitMode;
    protected final RelativeLayout contentView;
    protected final CloseButtonView closeButton;
    protected AppDetailView appDetailView;
    protected DislikeDialog.DislikeCallback dislikeListener;
    protected CardCallback actionCallback;
    protected AdModel adModel;
    protected String posId;
    /** 1 once the card shows its default description. */
    protected int cardState;
    protected boolean hasEndCard;
    protected boolean canClose;
    protected View actionView;
    private BaseAdClickView actionButton;

    public BaseCardView(Context context) {
        super(context);
        this.context = context;
        this.isPortraitMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        contentView = new RelativeLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = new CloseButtonView(context);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeButton, closeParams);
    }

    public abstract void refreshState();

    public abstract void updateDescription();

    /** Lays the app detail card beside the content (landscape). */
    public abstract void layoutSideCard();

    /** Lays the app detail card below the content (portrait). */
    public abstract void layoutBottomCard();

    public void onHidden() {
        closeButton.setVisibility(View.GONE);
    }

    public void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** Builds the card's action button for its ad. */
    public void prepareActionView() {
        if (actionButton == null) {
            actionButton = new BaseAdClickView(context);
            actionButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        actionButton.setText(adModel);
    }

    public View getActionView() {
        return actionButton;
    }
}
