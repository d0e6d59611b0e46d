package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.PushNotification;

import org.json.JSONObject;

/** Tells the service app, after a reconnect, which account is signed in (and the account it belongs to). */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final int ID = 10024;

    public RestoreLoginStateCommand() {
        super(ID);
    }

    public void setCommandPrams(PushNotification account) {
        addParams(account.toMap());
    }

    public void addParentParam(PushNotification parent) {
        addParam("parent", new JSONObject(parent.toMap()).toString());
    }
}
