package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into a LoadResult. */
public abstract class DataParser {
    public abstract LoadResult parseData(JSONObject json) throws JSONException;

    /** True for a parser that reads answers whatever their result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
