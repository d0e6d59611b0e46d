package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Command 10203 to the vivo service app; the service answers with command 50203 (PayCallback) with the pay order. */
public class PayRequest extends BaseCommand {
    public static final int ID = 10203;

    public PayRequest() {
        super(ID);
    }

    public void setParams(Map<String, String> values) {
        addParams(values);
    }
}
