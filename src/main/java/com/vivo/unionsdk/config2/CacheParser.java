/*
 * Flattens a configuration reply into a string map. The reply holds a nested object with a field
 * containing JSON text; that text is parsed again and each top-level key is copied into a HashMap
 * set as the LoadResult's data.
 */
package com.vivo.unionsdk.config2;

import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CacheParser extends DataParser {
    /**
     * The context argument is not kept; parsing depends only on the JSON passed in.
     */
    public CacheParser(Context context) {

    }

    @Override
    public LoadResult parseData(JSONObject root) throws JSONException {
        JSONObject cache = root.getJSONObject(XorDecoder.decode(new byte[]{}, 115));
        // The field holds JSON as text, so it is parsed a second time; a missing field or text
        // that is not an object throws JSONException.
        String rawData = cache.getString(XorDecoder.decode(new byte[]{}, 23));
        JSONObject data = new JSONObject(rawData);
        Map<String, String> props = new HashMap<>();
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only the top level is copied, and values are read with getString, so every map entry
            // is a String.
            String value = data.getString(key);
            props.put(key, value);
        }
        LoadResult loadResult = new LoadResult();
        loadResult.setData(props);
        return loadResult;
    }
}
