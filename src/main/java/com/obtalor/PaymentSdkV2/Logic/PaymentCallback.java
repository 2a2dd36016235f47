package com.obtalor.PaymentSdkV2.Logic;

/**
 * Receives a framework result code (100 success, 101 failure, 102 cancel) with its message.
 */
public interface PaymentCallback {
    void onCallback(int code, String msg, Object data);
}
