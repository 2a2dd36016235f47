/*
 * Drives the BQTBid instance through init, load and show for each PushType, recording every
 * AdListener callback as a string so a test can compare the exact sequence. Posted main-looper
 * work runs only when idle() or idleFor is called, so where those calls sit decides which results
 * exist before each show. Feed tests first register NativeResponse objects for an ad unit through
 * BaiduNativeManager.placeFeedAds, then load and show, and read the inflated views by raw resource
 * id.
 */
package com.games.gp.sdks.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.newad.BaseBid;
import com.games.gp.sdks.newad.BiddingItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BQTBidTest {
    /**
     * Callback log in arrival order. When msg is empty, entries such as "load true 1 " keep their
     * trailing space, and the expected lists must match it.
     */
    private final List<String> results = new ArrayList<>();
    private final BQTBid bid = BQTBid.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdAPIV2.setActivity(activity);
        // The listener is replaced in every setUp so that callbacks land in this test's own list.
        bid.setAdListener(new BaseBid.AdListener() {
            public void onInitResult(boolean success) {
                results.add("init " + success);
            }

            public void onLoadResult(boolean success, int code, String msg, BiddingItem item) {
                results.add("load " + success + " " + code + " " + msg);
            }

            public void onPlayResult(boolean success, String msg, BiddingItem item) {
                results.add("play " + success + " " + msg);
            }

            public void onDisplay(BiddingItem item) {
                results.add("display");
            }

            public void onClose(BiddingItem item) {
                results.add("close");
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initReportsSuccessOneSecondLater() {
        // Init answers through a delayed post. Idling alone runs nothing yet, and only advancing
        // the clock by one second delivers "init true".
        bid.doInitSDK("ad-app", "key", "");
        idle();
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("init true"), results);
    }

    @Test
    public void hasTypeAcceptsTheThreeTypes() {
        for (PushType type : PushType.values()) {
            assertTrue(bid.hasType(type));
        }
    }

    /** Shows before a load, during it and after it. */
    private void showBeforeAndAfterLoad(BiddingItem item) {
        // The first show finds nothing cached ("cache error"). The second runs while the load
        // still waits on the looper ("no ready"). The third runs after idle has delivered the load
        // and succeeds.
        bid.showAd(item);
        bid.loadAd(item);
        bid.showAd(item);
        idle();
        bid.showAd(item);
        idle();
    }

    @Test
    public void interstitialLoadsAndShows() {
        BiddingItem item = new BiddingItem(PushType.AD, "interstitial-1");
        showBeforeAndAfterLoad(item);
        // A blank ad unit makes the load fail with code 0 and "no ad unit".
        bid.loadAd(new BiddingItem(PushType.AD, ""));
        idle();
        assertEquals(Arrays.asList("play false cache error", "play false no ready", "load true 1 ", "play true ",
                "load false 0 no ad unit"), results);
    }

    @Test
    public void rewardedVideoLoadsAndPlaysThrough() {
        BiddingItem item = new BiddingItem(PushType.Video, "video-1");
        showBeforeAndAfterLoad(item);
        // Unlike the interstitial, the video reports display before "play true" and close after
        // it, all within one show.
        assertEquals(Arrays.asList("play false cache error", "play false no ready", "load true 1 ",
                "display", "play true ", "close"), results);
    }

    private NativeResponse feedAd(boolean download) {
        NativeResponse ad = new NativeResponse();
        ad.title = "Ad title";
        ad.desc = "Ad text";
        ad.brandName = "Brand";
        // The download flag adds version, publisher, privacy and permission fields. The download
        // test expects a version line and one layout; without these fields the brand test expects
        // the other layout.
        if (download) {
            ad.appVersion = "2.1";
            ad.publisher = "Publisher";
            ad.appPrivacyLink = "privacy";
            ad.appPermissionLink = "permission";
        }
        return ad;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void loadFeed(BiddingItem item, NativeResponse ad) {
        // Ads must be placed for the unit before loadAd, which looks them up by item.appUnit. idle
        // then delivers the load result.
        BaiduNativeManager.placeFeedAds(item.appUnit, Collections.singletonList(ad));
        bid.loadAd(item);
        idle();
    }

    @Test
    public void feedShowsDownloadAdAndCloses() {
        BiddingItem item = new BiddingItem(PushType.InformationFlow, "feed-download");
        loadFeed(item, feedAd(true));
        bid.showAd(item);
        assertEquals("Ad title", text(2130903059));
        assertEquals("Ad text", text(2130903058));
        assertEquals("Brand", text(2130903042));
        // The version line is the app version prefixed with "版本 ".
        assertEquals("版本 2.1", text(2130903060));
        assertEquals("Publisher", text(2130903057));
        assertEquals(View.VISIBLE, activity.findViewById(2130903041).getVisibility());
        assertEquals(View.GONE, activity.findViewById(2130903050).getVisibility());
        assertEquals("立即下载", ((CustomProgressButton) activity.findViewById(2130903051)).getText());

        // The overlay is the great-grandparent of the view that gets clicked. The click removes
        // the ad from it, and "close" is reported before "play true".
        ViewGroup overlay = (ViewGroup) activity.findViewById(2130903040).getParent().getParent().getParent();
        activity.findViewById(2130903040).performClick();
        assertEquals(0, overlay.getChildCount());
        assertEquals(Arrays.asList("load true 1 ", "close", "play true "), results);
    }

    @Test
    public void feedShowsBrandAd() {
        BiddingItem item = new BiddingItem(PushType.InformationFlow, "feed-brand");
        loadFeed(item, feedAd(false));
        bid.showAd(item);
        assertEquals("Brand", text(2130903050));
        assertEquals(View.VISIBLE, activity.findViewById(2130903050).getVisibility());
        assertEquals(View.GONE, activity.findViewById(2130903041).getVisibility());
        // For the brand layout, that same great-grandparent is a RelativeLayout.
        assertTrue(activity.findViewById(2130903040).getParent().getParent().getParent() instanceof RelativeLayout);
    }

    @Test
    public void feedFailures() {
        // A unit with nothing placed fails both show and load. A unit placed with an empty list
        // fails with a no-fill code. A three-picture ad loads, but its show is refused and no ad
        // view is added.
        BiddingItem empty = new BiddingItem(PushType.InformationFlow, "feed-empty");
        bid.showAd(empty);
        bid.loadAd(empty);
        BiddingItem noFill = new BiddingItem(PushType.InformationFlow, "feed-nofill");
        BaiduNativeManager.placeFeedAds(noFill.appUnit, Collections.<NativeResponse>emptyList());
        bid.loadAd(noFill);
        idle();
        BiddingItem multi = new BiddingItem(PushType.InformationFlow, "feed-multi");
        NativeResponse ad = feedAd(false);
        ad.multiPicUrls.addAll(Arrays.asList("a", "b", "c"));
        loadFeed(multi, ad);
        bid.showAd(multi);
        assertNull(activity.findViewById(2130903040));
        assertEquals(Arrays.asList("play false no ready", "load false 3040 no ad for feed-empty",
                "load false 3041 no fill for feed-nofill", "load true 1 ", "play false 未适配三图广告"), results);
        assertFalse(results.contains("play true "));
    }
}
