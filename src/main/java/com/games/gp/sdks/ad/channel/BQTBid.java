/*
 * Adapts an ad SDK to the BaseBid bidding flow for three PushType values: AD as an interstitial,
 * Video as a rewarded video, and InformationFlow as a native feed ad drawn into a full-screen
 * overlay. loadAd builds the SDK object for an item, stores it (or the first native response) with
 * Redis.setKey under item.appUnit, and reports progress through sendLoadResult. showAd reads the
 * same key back and reports a failed play when nothing usable is there. SDK callbacks become
 * sendLoadResult, sendPlayResult, sendDisplayEvent and sendCloseEvent calls for the same
 * BiddingItem. A single shared instance keeps the overlay layout in fields between shows.
 */
package com.games.gp.sdks.ad.channel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.ad.util.Utils;
import com.games.gp.sdks.newad.BaseBid;
import com.games.gp.sdks.newad.BiddingItem;
import com.torvetec.ultraman2.resources.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class BQTBid extends BaseBid {
    /**
     * Created eagerly; every caller of getInstance shares this object and its mainLayout fields.
     */
    private static BQTBid instance = new BQTBid();

    public static BQTBid getInstance() {
        return instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // appKey is only logged and ext is not read in this method.
        Logger.i("doInitSDK " + appId + "," + appKey);

        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setDialogParams(
                        new BDDialogParams.Builder().setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build())
                .build(getActivity());
        bdAdConfig.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

        // The success result is posted to the main looper one second later and is not tied to any
        // SDK callback, so sendInitResult(true) is sent whenever init() returns without throwing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendInitResult(true);
            }
        }, 1000);

        Logger.i("doInitSDK 1111 " + appId + "," + appKey);
    }

    @Override
    public boolean hasType(PushType type) {
        // The switch has no default branch, so every other PushType falls through to false. A null
        // type throws from the switch, as it does for any enum switch.
        switch (type) {
            case AD:
            case Video:
            case InformationFlow:
                return true;
        }
        return false;
    }

    @Override
    public void loadAd(BiddingItem item) {
        // Handles the same three types hasType accepts; any other type matches no case, so nothing
        // loads and no result is sent.
        switch (item.type) {
            case AD:
                loadInterstitial(item);
                break;
            case Video:
                loadVideo(item);
                break;
            case InformationFlow:
                loadInformationFlow(item);
                break;
        }
    }

    /**
     * Load success is reported from onAdReady. onAdFailed reports a failed load before the ad is
     * ready and a failed play after it, and onAdDismissed counts as a successful play.
     */
    private void loadInterstitial(final BiddingItem item) {
        InterstitialAd interstitialAd = new InterstitialAd(AdAPIV2.getActivity(), item.appUnit);
        interstitialAd.setListener(new InterstitialAdListener() {
            private boolean ready;

            @Override
            public void onAdPresent() {
                Logger.i("onAdPresent");
            }

            @Override
            public void onAdClick(InterstitialAd ad) {

            }

            @Override
            public void onAdDismissed() {
                Logger.i("onAdDismissed");
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.i("onAdFailed=" + reason);
                if (ready) {
                    sendPlayResult(false, reason, item);
                } else {
                    sendLoadResult(false, 0, reason, item);
                }
            }

            // 广告加载成功
            @Override
            public void onAdReady() {
                Logger.i("onAdReady");
                ready = true;
                sendLoadResult(true, 1, "", item);
            }
        });

        interstitialAd.loadAd();
        // Cached as soon as loading starts, so showInterstitial may find an interstitial that is
        // still loading; it guards against that with isAdReady.
        Redis.setKey(item.appUnit, interstitialAd);
    }

    private void loadVideo(final BiddingItem item) {
        Logger.i("loadVideo");
        // Load success waits for onVideoDownloadSuccess rather than onAdLoaded, so the result is
        // sent only after the video file is downloaded. A download failure is reported with code 0
        // and "VideoDownloadFailed".
        RewardVideoAd rewardVideoAd = new RewardVideoAd(getActivity(), item.appUnit, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                sendDisplayEvent(item);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose(float playScale) {
                // Closing only sends the close event; the play result comes from playCompletion or
                // onAdFailed.
                sendCloseEvent(item);

            }

            @Override
            public void onAdFailed(String reason) {
                sendPlayResult(false, reason, item);
            }

            @Override
            public void playCompletion() {
                sendPlayResult(true, "", item);
                Logger.i("playCompletion");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.i("onVideoDownloadSuccess");
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onVideoDownloadFailed() {
                sendLoadResult(false, 0, "VideoDownloadFailed", item);

            }

            @Override
            public void onAdSkip(float playScale) {

            }
        }, true);
        rewardVideoAd.load();
        Redis.setKey(item.appUnit, rewardVideoAd);
    }

    /**
     * Nothing is cached on failure. The video download callbacks send no result here.
     */
    private void loadInformationFlow(final BiddingItem item) {
        RequestParameters requestParameters = new RequestParameters.Builder().
                downloadAppConfirmPolicy(1).
                build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(getActivity(), item.appUnit);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                // Needs a non-empty list: get(0) on an empty one throws IndexOutOfBoundsException
                // before any result is sent. Only the first response is kept.
                Redis.setKey(item.appUnit, responses.get(0));
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                sendLoadResult(false, errorCode, message, item);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }


            @Override
            public void onLpClosed() {
                // Closing the landing page counts as both a successful play and a close.
                sendPlayResult(true, "", item);
                sendCloseEvent(item);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                sendLoadResult(false, errorCode, message, item);
            }
        });
    }

    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                showInterstitial(item);
                break;
            case Video:
                showVideo(item);
                break;
            case InformationFlow:
                showInformationFlow(item);
                break;
        }
    }

    /**
     * A missing cache entry is reported as "cache error" and an unready one as "no ready", both as
     * failed plays. When showAd runs, the final outcome arrives later through the listener set in
     * loadInterstitial.
     */
    private void showInterstitial(final BiddingItem item) {
        InterstitialAd interstitialAd = (InterstitialAd) Redis.getKey(item.appUnit);
        if (interstitialAd == null) {
            sendPlayResult(false, "cache error", item);
            Logger.e("interstitialAd is null");
            return;
        }
        if (interstitialAd.isAdReady()) {
            interstitialAd.showAd(getActivity());
        } else {
            sendPlayResult(false, "no ready", item);
            Logger.e("no ready");
            return;
        }
    }

    private void showVideo(final BiddingItem item) {
        // Uses the same two checks as showInterstitial; after show() the display, close and play
        // results arrive through the listener given in loadVideo.
        RewardVideoAd rewardVideoAd = (RewardVideoAd) Redis.getKey(item.appUnit);
        if (rewardVideoAd == null) {
            sendPlayResult(false, "cache error", item);
            Logger.e("rewardVideoAd is null");
            return;
        }
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        } else {
            sendPlayResult(false, "no ready", item);
            Logger.e("no ready");
            return;
        }
    }

    /**
     * Rebuilds the overlay on each call. The previous mainLayout is emptied, removed from the
     * activity and replaced, a new full-screen RelativeLayout is added to the activity content, and
     * the native row is added into it at 1080 by 950 pixels, centred. The method then fills the row
     * from the cached response and registers it for clicks. Without a cached response it reports
     * "no ready".
     */
    private void showInformationFlow(final BiddingItem item) {
        NativeResponse nrAd = (NativeResponse) Redis.getKey(item.appUnit);
        if (nrAd != null) {
            if (mainLayout != null) {
                mainLayout.removeAllViews();
                ((ViewGroup) mainLayout.getParent()).removeView(mainLayout);
                mainLayout = null;
            }
            mainLayout = new RelativeLayout(getActivity());
            mainLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            getActivity().addContentView(mainLayout, mainLayoutParams);
            View rowView = View.inflate(getActivity(), Utils.getId(getActivity(), "feed_native_listview_ad_row", "layout"), null);
            mainLayout.addView(rowView, 1080, 950);
            mainLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            mainLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            View downInfo = null;
            // multi-picture ads are not supported by this layout
            if (nrAd.getMultiPicUrls().size() > 0) {
                mainLayout.removeAllViews();
                sendPlayResult(false, "未适配三图广告", item);
                return;
            }
            // AQuery built on the activity looks each id up in the activity's view tree, so every
            // id used below has to be present once the row has been added.
            AQuery aq = new AQuery(getActivity());
            int ic_icon = 2130903052;
            // The two flags passed to image() are AQuery's memory-cache switch (off) and
            // file-cache switch (on).
            aq.id(ic_icon).image(nrAd.getIconUrl(), false, true);
            int feed_content = 2130903053;
            aq.id(feed_content).image(nrAd.getImageUrl(), false, true);
            int nativeDesc = 2130903058;
            aq.id(nativeDesc).text(nrAd.getDesc());
            int nativeTitle = 2130903059;
            aq.id(nativeTitle).text(nrAd.getTitle());
            ImageView closeImg = mainLayout.findViewById(R.mipmap.app_icon);
            // Clicking close empties the overlay, then reports a close and a successful play for
            // the item.
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainLayout.removeAllViews();
                    sendCloseEvent(item);
                    sendPlayResult(true, "", item);
                }
            });
            int brandText = 2130903050;
            // Download ads put the brand in a separate view, fill in the download details and hide
            // the plain brand text. Other ads show the brand text and hide the download icon.
            if (isDownloadAd(nrAd)) {
                int nativeBrand = R.mipmap.ic_launcher_foreground;
                aq.id(nativeBrand).text(nrAd.getBrandName());
                downInfo = addDownloadInfo(mainLayout, aq, nrAd);
                mainLayout.findViewById(brandText).setVisibility(View.GONE);
            } else {
                aq.id(brandText).text(nrAd.getBrandName());
                hideDownloadInfo(mainLayout);
                mainLayout.findViewById(brandText).setVisibility(View.VISIBLE);
            }
            int bdLogo = 2130903048;
            aq.id(bdLogo).image(nrAd.getAdLogoUrl(), false, true);
            // Both logo views forward their clicks to unionLogoClick on the same response.
            setUnionLogoClick(mainLayout, bdLogo, nrAd);
            int baiduLogo = 2130903049;
            aq.id(baiduLogo).image(nrAd.getBaiduLogoUrl(), false, true);
            setUnionLogoClick(mainLayout, baiduLogo, nrAd);
            // downInfo is the progress button for download ads and null otherwise.
            final WeakReference<View> textFieldRef = new WeakReference<>(downInfo);
            // The whole overlay is registered. onAdClick also passes it to handleClick, while the
            // remaining callbacks only log or do nothing.
            nrAd.registerViewForInteraction(mainLayout, new NativeResponse.AdInteractionListener() {

                @Override
                public void onAdClick() {
                    nrAd.handleClick(mainLayout);
                    Logger.i("click");
                }

                @Override
                public void onAdUnionClick() {
                    Logger.i("onADUnionClick");
                }

                @Override
                public void onADExposed() {
                }

                @Override
                public void onADExposureFailed(int reason) {
                }

                @Override
                public void onADStatusChanged() {
                    Logger.i("onADStatusChanged:" );
                }
            });
            nrAd.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {

                @Override
                public void onADPermissionShow() {
                    Logger.i("onADPermissionShow");
                }

                @Override
                public void onADPermissionClose() {
                    Logger.i("onADPermissionClose");
                }

                @Override
                public void onADPrivacyClick() {
                    Logger.i("onADPrivacyClick");
                }
            });
        } else {
            sendPlayResult(false, "no ready", item);
        }
    }

    /**
     * Requires the id to exist under convertView; otherwise findViewById returns null and
     * setOnClickListener throws.
     */
    private void setUnionLogoClick(View convertView, int id, final NativeResponse nrAd) {
        View view = convertView.findViewById(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.unionLogoClick();
            }
        });
    }

    /**
     * Only the download icon is hidden; the other download fields are left as they are.
     */
    private void hideDownloadInfo(View convertView) {
        int ivDownloadAdIcon = R.mipmap.app_icon_round;
        convertView.findViewById(ivDownloadAdIcon).setVisibility(View.GONE);
    }

    /**
     * Shows the download icon, fills the version (after a fixed prefix) and the publisher, and
     * links the privacy and permission views to the response's click methods. It returns the
     * progress button after initProgressButton has styled it.
     */
    private CustomProgressButton addDownloadInfo(
            View convertView,
            AQuery aq,
            final NativeResponse nrAd) {
        int ivDownloadAdIcon = R.mipmap.app_icon_round;
        convertView.findViewById(ivDownloadAdIcon).setVisibility(View.VISIBLE);

        int version = 2130903060;
        aq.id(version).text("版本 " + nrAd.getAppVersion());

        int company = 2130903057;
        aq.id(company).text(nrAd.getPublisher());

        int privacy = 2130903056;
        View viewPrivacy = convertView.findViewById(privacy);
        viewPrivacy.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               nrAd.privacyClick();
                                           }
                                       }
        );

        int permission = 2130903055;
        View viewPermission = convertView.findViewById(permission);
        viewPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAd.permissionClick();
            }
        });

        CustomProgressButton progressButton = convertView.findViewById(2130903051);
        initProgressButton(progressButton, nrAd);
        return progressButton;
    }

    /**
     * Binds the button to the response before styling it. The text size is converted from 12 sp to
     * pixels by hand: with scaledDensity 3.0, 12 × 3.0 + 0.5 = 36.5, which the cast truncates to
     * 36.
     */
    public void initProgressButton(CustomProgressButton progressButton, NativeResponse nrAd) {
        progressButton.initWithResponse(nrAd);
        progressButton.setTextColor(Color.parseColor("#FFFFFF"));
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int pxValue = (int) (12.0f * dm.scaledDensity + 0.5f);
        progressButton.setTextSize(pxValue);
        progressButton.setTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC));
        progressButton.setForegroundColor(Color.parseColor("#3388FF"));
        progressButton.setBackgroundColor(Color.parseColor("#D7E6FF"));
    }

    /**
     * A response counts as a download ad only when all four of version, publisher, privacy link
     * and permission link are non-empty. If any one is missing, the overlay uses plain brand mode.
     */
    private boolean isDownloadAd(NativeResponse nrAd) {
        return !TextUtils.isEmpty(nrAd.getAppVersion())
                && !TextUtils.isEmpty(nrAd.getPublisher())
                && !TextUtils.isEmpty(nrAd.getAppPrivacyLink())
                && !TextUtils.isEmpty(nrAd.getAppPermissionLink());
    }
    /**
     * Stored on the shared instance so the next showInformationFlow can clear the overlay left by
     * the previous one.
     */
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;

}
