package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a reward video's end card tells its view: exit, mute, clicks, pausing and resuming the
 * video, the close control and that it is ready.
 */
public interface EndCardCallback {
    void onExit();

    void onMuteToggle();

    void onClick(AdClickInfo clickInfo);

    void onExtraClick(AdClickInfo clickInfo);

    void onVideoResume();

    void onPlayPause();

    void onCloseClick();

    void onPlayResume();

    void onReady();
}
