package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id supplier (outside code, not in this app).
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
