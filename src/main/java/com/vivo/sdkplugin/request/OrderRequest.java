package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Command 10202 to the vivo service app; the service answers with command 50202 (ResultCallback) with the verify result. */
public class OrderRequest extends BaseCommand {
    public static final int ID = 10202;

    public OrderRequest() {
        super(ID);
    }

    public void setParams(Map<String, String> values) {
        addParams(values);
    }
}
