/*
 * Exercises PayResultDialog under Robolectric, with a local stub HTTP server started before each
 * test and stopped after it. Every dialog is built through show, which always passes the fixed tip
 * "message", and is then checked through its views by resource id: title, title colour, tip,
 * banner visibility and window width for each PayResultType. The success test waits for a banner
 * load that finishes asynchronously. It then follows a banner click through the PayEvent log line,
 * the action reporter's upload outcome and the page that gets started. The last test points the
 * server URL property at throwaway HttpServer instances so it can feed bad banner answers.
 */
package com.baidu.platformsdk.pay.result;

import static com.torvetec.ultraman2.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platform.ui.FullWebViewActivity;
import com.baidu.platformsdk.banner.ScrollBanner;
import com.baidu.platformsdk.core.SdkConfig;
import com.baidu.platformsdk.statistics.ActionReporterTest;
import com.baidu.platformsdk.utils.HttpUtils;
import com.sun.net.httpserver.HttpServer;
import com.torvetec.ultraman2.R;
import com.torvetec.ultraman2.TestSupport;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayResultDialogTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App id and token must be set before any dialog is shown. PayEvent.toJson copies both
        // into each event, and a missing app id makes the reporter's upload end with -1.
        SdkConfig.getInstance().setAppId("10001");
        SdkConfig.getInstance().setAccessToken("token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and shows a dialog on the test activity. The tip is always "message", so the per-type
     * checks can tell whether the dialog kept it or replaced it with its own text.
     */
    private PayResultDialog show(PayResultType type, String activityTip, View.OnClickListener listener) {
        PayResultDialog dialog = new PayResultDialog(activity, type, new SpannableString("message"), activityTip, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Converts the view's CharSequence to a String so assertEquals can compare it with String
     * literals.
     */
    private String text(PayResultDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleColourAndTipPerType() {
        // In every case the title colour is the same dark grey, the banner is hidden and the
        // window width is 278. Fail, cancel and notSupport share one title and keep the passed
        // tip, while submit gets its own title and tip.
        Object[][] cases = {
                {PayResultType.fail, "支付失败", "message"},
                {PayResultType.cancel, "支付失败", "message"},
                {PayResultType.notSupport, "支付失败", "message"},
                {PayResultType.submit, "订单已提交", "订单已提交，支付结果请稍后查看"}};
        for (Object[] c : cases) {
            PayResultDialog dialog = show((PayResultType) c[0], null, null);
            assertEquals(c[1], text(dialog, R.id.txt_type));
            assertEquals(Color.parseColor("#ff333333"), ((TextView) dialog.findViewById(R.id.txt_type)).getCurrentTextColor());
            assertEquals(c[2], text(dialog, R.id.txt_tip));
            assertEquals(View.GONE, dialog.findViewById(R.id.bdp_banner).getVisibility());
            assertEquals(278, dialog.getWindow().getAttributes().width);
        }
    }

    @Test
    public void activityTipShowsInsteadAndSendsEvent42() {
        // Clearing the log first makes entry 0 under the PayEvent tag the event this dialog sends.
        // The startsWith check therefore pins that event's id to 42.
        ShadowLog.clear();
        PayResultDialog dialog = show(PayResultType.submit, "double gems today", null);
        // With an activity tip, the submit title changes its text, txt_tip is hidden and the tip
        // text moves into txt_activity.
        assertEquals("订单已提交，活动奖励稍后发放", text(dialog, R.id.txt_type));
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_tip).getVisibility());
        assertEquals("double gems today", text(dialog, R.id.txt_activity));
        assertTrue(ShadowLog.getLogsForTag("PayEvent").get(0).msg.startsWith("id: 42,"));
    }

    @Test
    public void backKeyIsIgnoredAndBackButtonRunsListener() {
        AtomicBoolean clicked = new AtomicBoolean();
        PayResultDialog dialog = show(PayResultType.fail, null, v -> clicked.set(true));
        // The back key is swallowed and the dialog keeps showing. Only the btn_back view reaches
        // the listener.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_back).performClick();
        assertTrue(clicked.get());
    }

    @Test
    public void successShowsBannersWhoseClickOpensPageAndReports() throws Exception {
        PayResultDialog dialog = show(PayResultType.success, null, null);
        assertEquals("支付成功", text(dialog, R.id.txt_type));
        assertEquals(Color.parseColor("#FF388FF0"), ((TextView) dialog.findViewById(R.id.txt_type)).getCurrentTextColor());
        assertEquals("message", text(dialog, R.id.txt_tip));
        ScrollBanner banner = dialog.findViewById(R.id.bdp_banner);
        // Banner images arrive asynchronously from the stub server. The test polls until the first
        // child has a drawable, then checks that the banner is visible.
        await(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Log entries and pending reporter messages are cleared right before the click, so the
        // first PayEvent entry and the next upload outcome both belong to the click. The value 2
        // matches what setBannerEvent(true, 1) yields in PayEventTest.
        ShadowLog.clear();
        ActionReporterTest.clearResults(activity);
        banner.performClick();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("PayEvent").get(0).msg.matches("id: 77, .*\"PayBannerEvent\":2.*"));
        assertEquals(0, ActionReporterTest.awaitResult(activity));
        // The started intent is replayed into a real FullWebViewActivity. The WebView, which is
        // the first child of the content root, must have loaded the offer page.
        Activity pageActivity = Robolectric.buildActivity(FullWebViewActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) pageActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/offer/1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bannerAreaHidesOnEveryFailedAnswer() throws Exception {
        // Each of these four answers must leave the banner hidden: a nonzero status, an empty data
        // list, an entry holding only a resourceUrl, and a body that is not JSON.
        String[] answers = {
                "{\"status\":1,\"statusInfo\":\"fail\",\"data\":[]}",
                "{\"status\":0,\"statusInfo\":\"success\",\"data\":[]}",
                "{\"status\":0,\"statusInfo\":\"success\",\"data\":[{\"resourceUrl\":\"/banner/1.png\"}]}",
                "not json"};
        for (String answer : answers) {
            // Port 0 lets the OS choose a free loopback port. That port goes into the property
            // named by HttpUtils.SERVER_URL_PROPERTY, so the banner request of the next dialog
            // reaches this server.
            HttpServer bannerServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            bannerServer.createContext("/", exchange -> {
                // The body length is declared up front in bytes, so the write that follows must
                // send exactly those bytes before close ends the exchange.
                exchange.sendResponseHeaders(200, answer.getBytes().length);
                exchange.getResponseBody().write(answer.getBytes());
                exchange.close();
            });
            bannerServer.start();
            System.setProperty(HttpUtils.SERVER_URL_PROPERTY, "http://localhost:" + bannerServer.getAddress().getPort());
            View banner = show(PayResultType.success, null, null).findViewById(R.id.bdp_banner);
            await(() -> banner.getVisibility() == View.GONE);
            bannerServer.stop(0);
        }
        // After the loop the property still names the last server, which has already been stopped.
        // This dialog's request cannot connect, so the banner must also hide on a connection
        // failure, and isShown confirms it is not drawn.
        View banner = show(PayResultType.success, null, null).findViewById(R.id.bdp_banner);
        await(() -> banner.getVisibility() == View.GONE);
        assertFalse(banner.isShown());
    }
}
