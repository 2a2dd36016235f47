package com.torvetec.ultraman2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.platformsdk.utils.HttpUtils;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public class TestSupport {
    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Starts the stand-in server and points the SDK's fixed URLs at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0);
        System.setProperty(HttpUtils.SERVER_URL_PROPERTY, server.getUrl());
        return server;
    }
}
