package com.vivo.mobilead.unified.base.view.endcard;

import com.vivo.mobilead.model.click.ClickMode;

/**
 * Told which control of an end card was clicked: 501 give up the reward, 502 keep watching, 503 the ad's
 * image, 504 the card's close control, 505 the ad's action button.
 */
public interface EndCardListener {
    void onClick(int type, ButtonInfo buttonInfo, ClickMode clickMode);
}
