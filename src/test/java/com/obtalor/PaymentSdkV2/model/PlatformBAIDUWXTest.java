/*
 * Runs PlatformBAIDUWX against BDGameSDK, whose signed-in player and billing answer the tests set,
 * and against a local stub order server. setUp builds the platform and gives it the application
 * and activity, but calling onCreate is left to each test. Login only answers once onCreate's
 * setup has run on the main looper. The helpers wrap the callback APIs in AtomicReference and poll
 * with await, covering login, paying with an order fetch, exit, the mapping from real-name state
 * to age, and the fixed capabilities.
 */
package com.obtalor.PaymentSdkV2.model;

import static com.torvetec.ultraman2.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.TestBilling;
import com.baidu.platformsdk.core.SdkConfig;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.torvetec.ultraman2.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformBAIDUWXTest {
    private StubServer server;
    private PlatformBAIDUWX platform;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        platform = new PlatformBAIDUWX();
        platform.onAppCreate(activity.getApplication());
        platform.setActivity(activity);
        // Billing answers unpaid by default, so a test that wants a paid answer has to switch it
        // on itself.
        TestBilling.setPaid(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * signIn fixes the uid and auth state that the SDK hands back. The login result arrives
     * asynchronously, so it is polled.
     */
    private ChannelLoginResult login(String uid, int authState) throws Exception {
        BDGameSDK.signIn(uid, authState);
        AtomicReference<ChannelLoginResult> result = new AtomicReference<>();
        platform.showChannelLogin(result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void setUpInitsSdkAndReleasesWaitingLogin() throws Exception {
        BDGameSDK.signIn("u100", 1);
        AtomicReference<ChannelLoginResult> result = new AtomicReference<>();
        // showChannelLogin is called before the main looper has run onCreate's setup. After 100 ms
        // nothing has answered yet, and idling the looper releases the waiting login.
        platform.onCreate(null);
        platform.showChannelLogin(result::set);
        Thread.sleep(100);
        assertNull(result.get());
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> result.get() != null);
        assertEquals("10001", SdkConfig.getInstance().getAppId());
        assertTrue(result.get().isSuccess);
        assertEquals("u100", result.get().username);
        // On success, msg is a JSON object holding the uid under "muid", and the name is kept for
        // getChannelUserName.
        assertEquals("{\"muid\":\"u100\"}", result.get().msg);
        assertEquals("u100", platform.getChannelUserName());
    }

    @Test
    public void loginWithoutAccountIsCancelled() throws Exception {
        platform.onCreate(null);
        // A null uid with auth state 0 ends the login unsuccessfully and leaves no stored user
        // name.
        ChannelLoginResult result = login(null, 0);
        assertFalse(result.isSuccess);
        assertNull(platform.getChannelUserName());
    }

    private String pay(PayParam param) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The code and message are joined into one string, so a single comparison checks both.
        platform.pay(param, (code, msg, data) -> result.set(code + " " + msg));
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void payGetsOrderAndAnswersUnpaidOrPaid() throws Exception {
        platform.onCreate(null);
        login("u7", 1);
        ShadowLog.clear();
        // An unpaid answer gives 101 with "取消支付". The order line logged under the BDGameSDK tag
        // shows the price in fen, so 19.99 becomes 1999, together with the logged-in uid.
        assertEquals("101 取消支付", pay(new PayParam(19.99, "gems")));
        String order = ShadowLog.getLogsForTag("BDGameSDK").get(0).msg;
        assertTrue(order, order.matches("pay order order-\\d+, 1999 fen, cp uid u7"));
        TestBilling.setPaid(true);
        assertEquals("100 支付成功", pay(new PayParam(6.0, "gems")));
    }

    @Test
    public void payWithoutOrderFailsWithReason() throws Exception {
        // A price of 0 or an empty product name fails with a reason beginning "an order needs a
        // price". With the server stopped, the connection exception's class name is passed through
        // as the message.
        assertTrue(pay(new PayParam(0, "gems")).startsWith("101 an order needs a price"));
        assertTrue(pay(new PayParam(6.0, "")).startsWith("101 an order needs a price"));
        server.stop();
        assertTrue(pay(new PayParam(6.0, "gems")).startsWith("101 java.net.ConnectException"));
    }

    @Test
    public void exitAnswersOnUiThread() {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback also records whether it ran on the main looper, which is checked after the
        // looper is idled.
        platform.exitGame((code, msg, data) -> result.set(code + " " + msg + " " + (Looper.myLooper() == Looper.getMainLooper())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100 成功退出 true", result.get());
    }

    private ChannelRealNameResult realName(String username) {
        AtomicReference<ChannelRealNameResult> result = new AtomicReference<>();
        platform.getRealNameResult(username, result::set);
        // The result is read straight after the call, so the test expects the callback to have run
        // before getRealNameResult returns.
        return result.get();
    }

    @Test
    public void realNameMapsStatesToAges() throws Exception {
        platform.onCreate(null);
        // Auth states 1 and 2 both give age 18, 3 gives 5, 4 gives 12 and 5 gives 17. Each round
        // logs in again with the new state, and state 0 makes the query fail.
        int[][] stateAge = {{1, 18}, {2, 18}, {3, 5}, {4, 12}, {5, 17}};
        for (int[] pair : stateAge) {
            login("u1", pair[0]);
            ChannelRealNameResult result = realName("u1");
            assertTrue(result.isSuccess);
            assertEquals(pair[1], result.age);
        }
        login("u1", 0);
        assertFalse(realName("u1").isSuccess);
    }

    @Test
    public void realNameQueryFailsWithoutLogin() {
        // With no player signed in, the query fails and the age stays 0.
        BDGameSDK.signIn(null, 0);
        ChannelRealNameResult result = realName(null);
        assertFalse(result.isSuccess);
        assertEquals(0, result.age);
    }

    @Test
    public void capabilities() {
        assertTrue(platform.hasChannelLogin());
        assertEquals("baiduwx", platform.getPlatName());
        // getOrderUrl(null) still returns the fixed order address, and certification is offered
        // while showing the real-name screen is not.
        assertEquals("https://pay.gamepay.example/single_baiduwx/ordernew", platform.getOrderUrl(null));
        assertTrue(platform.hasChannelCertification());
        assertFalse(platform.canShowChannelRealName());
        assertTrue(platform.hasChannelPreventAddition());
    }
}
