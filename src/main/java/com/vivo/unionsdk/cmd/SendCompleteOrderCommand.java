package com.vivo.unionsdk.cmd;

/** Command 10011 to the vivo service app. */
public class SendCompleteOrderCommand extends BaseCommand {
    public static final int ID = 10011;

    public SendCompleteOrderCommand() {
        super(ID);
    }

    public void setParams(String orders) {
        addParam("orders", orders);
    }
}
