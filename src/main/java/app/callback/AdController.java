/*
 * Controls an ad unit: setup, listener and unit binding, then loading, showing, releasing and
 * cancelling ads by unit id.
 */
package app.callback;

import app.events.Hint;

public interface AdController {

    void init();

    void setAdListener(Hint listener);

    void setUnitId(String unitId);

    void onReady();

    void loadAd(String unitId);

    void showAd(String unitId);

    void release();

    void cancel();
}
