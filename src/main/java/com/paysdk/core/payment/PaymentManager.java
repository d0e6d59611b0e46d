package com.paysdk.core.payment;

/**
 * The pay core's entry. decodeText is a plain stand-in like the other decoder names that the code
 * calls and no file declares: it hands the text back unchanged and decodes nothing.
 */
public class PaymentManager {
    private static final PaymentManager INSTANCE = new PaymentManager();

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public String decodeText(String text) {
        return text;
    }
}
