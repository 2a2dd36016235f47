/*
 * Checks ActionReporter uploads by watching the handler field of the reporter, read through
 * reflection, where 0 or -1 is posted for each upload's outcome. clearResults drops pending
 * messages so that the next awaitResult sees only the upload that follows. The tests cover one
 * upload the stub server accepts, and two failures: a null app id, and a server that has been
 * stopped.
 */
package com.baidu.platformsdk.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.platformsdk.core.SdkConfig;
import com.torvetec.ultraman2.TestSupport;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActionReporterTest {
    private StubServer server;
    private Activity activity;

    /** The reporter's handler, where each upload's outcome is posted. */
    private static Handler handler(Context context) throws Exception {
        // setAccessible lets the test read the field whatever its access is. Renaming the field
        // makes getDeclaredField throw NoSuchFieldException.
        Field field = ActionReporter.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (Handler) field.get(ActionReporter.getInstance(context));
    }

    public static void clearResults(Context context) throws Exception {
        // A null token removes every pending callback and message, so a stale outcome from an
        // earlier upload or test cannot satisfy awaitResult.
        handler(context).removeCallbacksAndMessages(null);
    }

    /** Waits for the next upload's outcome: 0 for "ok", -1 otherwise. */
    public static int awaitResult(Context context) throws Exception {
        Handler handler = handler(context);
        // Polls every 20 ms for up to 250 tries, about five seconds. If both codes are queued, 0
        // is returned.
        for (int i = 0; i < 250; i++) {
            if (handler.hasMessages(0) || handler.hasMessages(-1)) {
                return handler.hasMessages(0) ? 0 : -1;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no upload outcome");
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        clearResults(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logUploadsActionAndServerAnswersOk() throws Exception {
        SdkConfig.getInstance().setAppId("10001");
        SdkConfig.getInstance().setAccessToken("token-1");
        ActionReporter.getInstance(activity).log(new ActionInfo().setAction("17", "clickPayBanner"));
        assertEquals(0, awaitResult(activity));
    }

    @Test
    public void incompleteActionOrNoServerGivesError() throws Exception {
        // A null app id alone is enough to get -1. The queue is then cleared and the app id
        // restored, so the second -1 can only come from the stopped server.
        SdkConfig.getInstance().setAppId(null);
        ActionReporter.getInstance(activity).log(new ActionInfo().setAction("17", "clickPayBanner"));
        assertEquals(-1, awaitResult(activity));
        clearResults(activity);
        SdkConfig.getInstance().setAppId("10001");
        server.stop();
        ActionReporter.getInstance(activity).log(new ActionInfo().setAction("17", "clickPayBanner"));
        assertEquals(-1, awaitResult(activity));
    }
}
