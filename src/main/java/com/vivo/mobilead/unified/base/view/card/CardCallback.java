package com.vivo.mobilead.unified.base.view.card;

import com.vivo.mobilead.model.click.ClickMode;

/**
 * Told of the reward video's end card page (AdViewBinder): that it showed with its message, that its
 * play finished, a click on it (area, by the user or not, how), and that it went away.
 */
public interface CardCallback {
    void onShown(String message);

    void onPlayFinished();

    void onClick(int area, boolean fromUser, ClickMode clickMode);

    void onDismiss();
}
