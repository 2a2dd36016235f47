package com.obtalor.PaymentSdkV2.model;

/**
 * What the game asks to pay for: the price in yuan and the charge item's name.
 */
public class PayParam {
    public double price;
    public String chargeName;

    public PayParam(double price, String chargeName) {
        this.price = price;
        this.chargeName = chargeName;
    }
}
