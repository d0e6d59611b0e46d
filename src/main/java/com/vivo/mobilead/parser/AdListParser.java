/*
 * Turns a JSON reply into a list of AdModel objects or a RequestException. The return code and
 * message are read and logged. Any code other than 1 becomes an exception whose code comes from
 * ErrorCodes.parseRetryCode, and one code also switches the exit float off for one source and sub
 * type pair. On code 1, each element of the ad array becomes an AdModel, in array order. A null
 * object, or a missing array, ends in the fixed error 402121.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.network.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {

    /**
     * Both values are fixed at construction and are used only to pick out the exit float case.
     */
    private int sourceType;
    private int subType;

    public AdListParser(int sourceType, int subType) {
        this.sourceType = sourceType;
        this.subType = subType;
    }

    @Override
    public Object parseData(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int retcode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 135), jsonObject);
            String message = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 179), jsonObject);
            LogUtil.log(StringDecryptor.decryptString(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 192) + retcode + XorDecoder.decode(new byte[]{}, 109) + message);
            if (retcode != 1) {
                // This code for source type 5 and sub type 43 switches the exit float off
                if (retcode == 20240401 && sourceType == 5 && subType == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                // The exception code is the return code mapped by parseRetryCode, and its text
                // comes from getMessageOrDefault given the code and the server message.
                throw new RequestException(ErrorCodes.parseRetryCode(retcode), ErrorCodes.getMessageOrDefault(retcode, message));
            } else {
                JSONArray adArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 78), jsonObject);
                List<AdModel> adResultList = new ArrayList<AdModel>();
                // An empty array still returns an empty list; only a missing array falls through
                // to the error below.
                if(adArray != null) {
                    for (int i = 0; i < adArray.length(); i++) {
                        // JSONArray.getJSONObject throws JSONException when an element is not an
                        // object, which ends the whole parse rather than skipping that ad.
                        AdModel adModel = new AdModel(adArray.getJSONObject(i));
                        adResultList.add(adModel);
                    }
                    return adResultList;
                }
            }
        }
        // Reached both when jsonObject is null and when code 1 arrives without the array.
        throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 27));
    }
}
