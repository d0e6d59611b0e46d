package com.vivo.ad.ending.widget.bind;

/**
 * Where a bound title sits: on the app detail card.
 */
public enum BindOptions {
    APP_DETAIL
}
