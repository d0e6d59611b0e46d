package com.vivo.ad.ending.widget.bind;

/**
 * Which card an ad's title is bound into (AdTextBinder): the reward app-detail card, or the ending
 * card in landscape or portrait. The ending card's CardStyles.Type under its other name.
 */
public enum BindOptions {
    APP_DETAIL,
    LANDSCAPE,
    PORTRAIT
}
