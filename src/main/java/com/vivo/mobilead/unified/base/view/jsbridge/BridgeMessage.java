/*
 * Holds one page call parsed into an event name, a params object, a callback id and a callback
 * name, each read by key from the incoming JSON through JsonParserUtil. Only the callback id and
 * params have getters; toString prints all four.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class BridgeMessage {

    private String eventName;
    private JSONObject params;
    private String callbackId;
    private String callbackName;

    /**
     * Keys are read without checks, so a missing key leaves whatever JsonParserUtil returns for
     * it; callers null-check params and the ids where they use them.
     */
    public BridgeMessage(JSONObject object) {
        this.eventName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 248), object);
        this.params = JsonParserUtil.getObject(XorDecoder.decode(new byte[]{}, 147), object);
        this.callbackName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 198), object);
        this.callbackId = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 124), object);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Quotes the event name, callback id and callback name, but not params, which prints as
        // JSON.
        final StringBuilder sb = new StringBuilder(XorDecoder.decode(new byte[]{}, 242));
        sb.append(eventName).append('\'');
        sb.append(XorDecoder.decode(new byte[]{}, 53)).append(params);
        sb.append(XorDecoder.decode(new byte[]{}, 105)).append(callbackId).append('\'');
        sb.append(StringDecryptor.decryptString(new byte[]{}, 247)).append(callbackName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
