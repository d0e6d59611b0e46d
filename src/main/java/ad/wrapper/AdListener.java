/*
 * Callbacks an app implements to follow one ad's load, display, clicks and closing.
 */
package ad.wrapper;

import util.IdNamePair;

public interface AdListener {
    void onADReceive();

    void onNoAD(IdNamePair code);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();
}
