package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the vivo service app to open one of its pages (login, pay, exit, ...) over the game's activity. */
public class JumpCommand extends BaseCommand {
    public static final int ID = 10030;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(ID);
        addParams(params);
        addParam("jumpType", String.valueOf(jumpType));
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
    }
}
