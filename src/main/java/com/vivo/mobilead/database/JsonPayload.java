/*
 * Carries an ad id, token, channel and description and turns them into a JSONObject through
 * toJson; channel and description start as empty strings, while adId and token start as null.
 */
package com.vivo.mobilead.database;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class JsonPayload {
    private String adId;
    private String token;
    private String channel = "";
    private String description= "";

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public JSONObject toJson(){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so an unset adId or token is
            // left out of the object rather than written as null.
            jsonObject.put(XorDecoder.decode(new byte[]{}, 103), adId);
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 109), token);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 225), channel);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 125), description);
        } catch (Exception e) {
            // Any failure from put is logged and the method returns null, so callers must check
            // the result before using it.
            LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 73) + e);
            jsonObject = null;
        }
        return jsonObject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
