/*
 * Turns a JSON reply into a single AdResult. The whole object is logged, then the return code and
 * message. A code other than 1 becomes a RequestException, built the same way as in the list
 * parser. On code 1 the nested object is read, whether it is present is logged, and it is passed
 * to AdModelFactory.createResult even when it is null. A null input returns null instead of
 * throwing.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdObjectParser extends BaseJsonParser {
    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            LogUtil.log(XorDecoder.decode(new byte[]{}, 239), XorDecoder.decode(new byte[]{}, 177) + jsonObject);
            int retcode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 226), jsonObject);
            String message = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 148), jsonObject);

            LogUtil.log(XorDecoder.decode(new byte[]{}, 95), XorDecoder.decode(new byte[]{}, 20) + retcode + XorDecoder.decode(new byte[]{}, 220) + message);

            if (retcode != 1) {
                throw new RequestException(ErrorCodes.parseRetryCode(retcode), ErrorCodes.getMessageOrDefault(retcode, message));
            } else {
                // Can be null when the key is absent; the two log branches below only record which
                // case occurred.
                JSONObject json = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 32), jsonObject);
                if(json == null){
                    LogUtil.log(XorDecoder.decode(new byte[]{}, 140), XorDecoder.decode(new byte[]{}, 24));
                } else {
                    LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 253), XorDecoder.decode(new byte[]{}, 176));
                }
                // json may be null here, and what createResult does with null is left to the
                // factory.
                AdResult adResult = AdModelFactory.getInstance().createResult(json);

                return adResult;
            }
        }

        return null;
    }
}
