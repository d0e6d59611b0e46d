/*
 * Translates numeric AdEvent types into AdListener callbacks; AdController hands one instance to
 * both the provider and the ad object as their event sink.
 */
package ad.wrapper;

import event.AdEvent;
import event.AdEventListener;

import util.AdErrorFactory;

public class AdEventRouter implements AdEventListener {
    public final AdListener listener;

    public AdEventRouter(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        // Null events and type codes not listed below are ignored, as is every event when listener
        // is null.
        if (event == null) {
            return;
        }
        int type = event.getType();
        switch (type) {
            case 100:
                if (listener != null) {
                    listener.onADReceive();
                }
                break;
            case 101:
                // Type 101 carries an Integer error code; if it is missing, no onNoAD fires.
                Integer code = event.getData(Integer.class);
                if (code != null && listener != null) {
                    listener.onNoAD(AdErrorFactory.fromCode(code));
                }
                break;
            case 103:
                if (listener != null) {
                    listener.onADExposure();
                }
                break;
            case 105:
                if (listener != null) {
                    listener.onADClicked();
                }
                break;
            case 106:
                if (listener != null) {
                    listener.onADClosed();
                }
                break;
            case 303:
                if (listener != null) {
                    listener.onADLeftApplication();
                }
                break;
        }
    }
}
