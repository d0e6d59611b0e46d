package com.paysdk.core.payment;

/**
 * One entry of a pay channel's fee table.
 */
public class FeeItem {
}
