package com.aacqXbTTPE.SEK.payment;

/**
 * Keeps the orders of the pay core.
 */
public class OrderManager {
    /** Told about an order. */
    public interface OrderCallback {
        void O0ooOO(RequestParams params);
    }
}
