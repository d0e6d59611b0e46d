/*
 * Receives calls from page script through methods marked @JavascriptInterface, each taking one
 * JSON string. Each method copies the current listener, parses the string into a BridgeMessage and
 * passes it to the matching listener method; with no listener set, the string is not parsed. Parse
 * errors are logged rather than passed on. reduceTime accepts calls but does nothing.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsJsBridge {
    
    /**
     * Set from the UI side but read on bridge threads; each entry copies it into a local once, so
     * a setListener(null) between the check and the call cannot cause a null dereference.
     */
    private JsBridgeListener listener;

    @JavascriptInterface
    public void getAdsData(String params) {
        // Unlike the other entries, this one catches any Exception, so errors thrown inside the
        // listener are logged as well.
        try {
            JSONObject object;
            JsBridgeListener current = listener;
            if (current != null) {
                object = new JSONObject(params);
                BridgeMessage bridgeMessage = new BridgeMessage(object);
                current.getAdsData2(bridgeMessage);
            }
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 251), XorDecoder.decode(new byte[]{}, 223), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String params) {
        // Only a JSONException is caught here; any other exception from the listener reaches the
        // caller.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.adsConvert2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 58), StringDecryptor.decryptString(new byte[]{}, 20), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.sendTrack2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(StringDecryptor.decryptString(new byte[]{}, 203), XorDecoder.decode(new byte[]{}, 127), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.closeWebview2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 99), StringDecryptor.decryptString(new byte[]{}, 149), e);
        }
    }

    /**
     * Accepts the call so page script can invoke it; there is no listener method for it.
     */
    @JavascriptInterface
    public void reduceTime(String params) {
    }

    @JavascriptInterface
    public void requestVideoCallback(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.requestVideoCallback2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(StringDecryptor.decryptString(new byte[]{}, 64), StringDecryptor.decryptString(new byte[]{}, 53), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVideoStateChange2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(StringDecryptor.decryptString(new byte[]{}, 168), XorDecoder.decode(new byte[]{}, 7), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.setVideoState2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(StringDecryptor.decryptString(new byte[]{}, 65), StringDecryptor.decryptString(new byte[]{}, 213), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String params) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVisibilityStateChange2(new BridgeMessage(new JSONObject(params)));
            }
        } catch (JSONException e) {
            LogUtil.logError(StringDecryptor.decryptString(new byte[]{}, 212), StringDecryptor.decryptString(new byte[]{}, 110), e);
        }
    }

    /**
     * Passing null, as AdWebView.releaseBridge does, makes every entry a no-op.
     */
    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * One method for each entry above, each receiving the parsed message; AdWebView supplies the
     * implementation.
     */
    public interface JsBridgeListener {
        void getAdsData2(BridgeMessage bridgeMessage);

        void adsConvert2(BridgeMessage bridgeMessage);

        void sendTrack2(BridgeMessage bridgeMessage);

        void closeWebview2(BridgeMessage bridgeMessage);

        void requestVideoCallback2(BridgeMessage bridgeMessage);

        void registerVideoStateChange2(BridgeMessage bridgeMessage);

        void setVideoState2(BridgeMessage bridgeMessage);

        void registerVisibilityStateChange2(BridgeMessage bridgeMessage);
    }
}
