package com.baidu.gamesdk;

/** Test-only switch of the game SDK stand-in's billing answer. */
public class TestBilling {
    public static void setPaid(boolean paid) {
        BDGameSDK.answerPaid = paid;
    }
}
