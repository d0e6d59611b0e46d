/*
 * Puts a null check in front of every parse: parse throws RequestException 402123 for a null
 * object and otherwise returns whatever the subclass's parseData produces.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecryptor;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends BaseJsonParserRoot{
    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123, StringDecryptor.decryptString(new byte[]{}, 76));
        }

        // Because of the check above, parseData always receives a non-null object when it is
        // called through parse.
        Object obj = parseData(jsonObject);

        return obj;
    }

    public abstract Object parseData(JSONObject jsonObject) throws RequestException, JSONException;
}
