package com.torvetec.ultraman2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's start on its host: brings the stand-in server up, opens the launcher activity, signs
 * a player in on the game SDK stand-in, places one feed ad, then presses each button and prints
 * the outcome it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        System.out.println("stand-in server at " + server.getUrl());
        BDGameSDK.signIn("player-1", 1);
        NativeResponse ad = new NativeResponse();
        ad.title = "Feed ad";
        ad.desc = "A feed ad from the ad SDK stand-in";
        ad.brandName = "Brand";
        BaiduNativeManager.placeFeedAds("feed-unit", Collections.singletonList(ad));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView outcome = (TextView) layout.getChildAt(0);
        settle();
        System.out.println("started: " + outcome.getText());
        for (int i = 1; i < layout.getChildCount(); i++) {
            Button button = (Button) layout.getChildAt(i);
            button.performClick();
            settle();
            System.out.println(button.getText() + ": " + outcome.getText());
        }
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
