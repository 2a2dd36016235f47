/*
 * Starts MainActivity against the stub server with player u5 signed in. It watches the outcome
 * TextView, the first child of the content layout, while the login and pay buttons are pressed in
 * turn.
 */
package com.torvetec.ultraman2;

import static com.torvetec.ultraman2.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.pay.result.PayResultDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startSetsSdksGoingAndButtonsCallThem() throws Exception {
        StubServer server = TestSupport.startServer();
        BDGameSDK.signIn("u5", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView outcome = (TextView) layout.getChildAt(0);
        // Advancing the looper one second lets the ad SDK's delayed init post "ad init true" into
        // the outcome view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "ad init true".contentEquals(outcome.getText()));

        // The second child logs in and the third pays. The pay shows "pay 101 取消支付", and the
        // PayResultDialog it opens is still showing afterwards.
        layout.getChildAt(1).performClick();
        await(() -> "login true u5".contentEquals(outcome.getText()));
        layout.getChildAt(2).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        assertEquals("pay 101 取消支付", outcome.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.stop();
    }
}
