package com.obtalor.PaymentSdkV2.model;

/**
 * An order created by the order server for one payment.
 */
public class OrderItem {
    public String orderId;
}
