package com.vivo.unionsdk.dynamic.client.internal;

import java.util.HashMap;
import java.util.Map;

/** What the loaded client tells the SDK's components: the start parameters it was given. */
public class InternalClient {
    private static final InternalClient INSTANCE = new InternalClient();
    private final Map<String, String> params = new HashMap<>();

    public static InternalClient getInstance() {
        return INSTANCE;
    }

    public void setParams(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
