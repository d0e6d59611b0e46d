package com.vivo.unionsdk.component;

import com.vivo.unionsdk.dynamic.client.internal.InternalClient;

import java.util.Map;

/** Hands the client's start parameters to the components that the SDK runs inside the client. */
public class ComponentLoader {
    public static void loadComponents(InternalClient client, Map<String, String> params) {
        client.setParams(params);
    }
}
