package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * A button of the dialog that asks a user to stay: 503 the ad's button, 505 the ad's button when
 * the dialog's countdown ended, 504 give up.
 */
public interface InteractiveRetainClickListener {
    void onClick(AdClickInfo clickInfo, int btnAction);
}
