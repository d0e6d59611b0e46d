/*
 * Reports a login by sending the account name, open id, access token and login time as string
 * parameters.
 */
package com.vivo.unionsdk.cmd;

/** Command 10018 to the vivo service app. */
public class RegisterLoginCommand extends BaseCommand {
    public static final int ID = 10018;

    public RegisterLoginCommand() {
        super(ID);
    }

    /**
     * Every value is stored as given, and a repeated call overwrites all four keys.
     */
    public void setCommandParams(String accountName, String openId, String accessToken, String loginTime) {
        addParam("accountName", accountName);
        addParam("openId", openId);
        addParam("accessToken", accessToken);
        addParam("loginTime", loginTime);
    }
}
