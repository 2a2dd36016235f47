/*
 * Result of a real-name query: whether it succeeded, and the age.
 */
package com.obtalor.PaymentSdkV2;

public class ChannelRealNameResult {
    public boolean isSuccess;
    public int age;
}
