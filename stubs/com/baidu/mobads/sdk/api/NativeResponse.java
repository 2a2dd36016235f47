/* Stand-in for the ad SDK, an ad service that can't be had here (see BaiduNativeManager). */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed ad: the fields it shows, and the listeners it calls on the clicks wired to it.
 */
public class NativeResponse {
    public interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    public interface AdPrivacyListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public String brandName;
    public String adLogoUrl;
    public String baiduLogoUrl;
    public String appVersion;
    public String publisher;
    public String appPrivacyLink;
    public String appPermissionLink;
    public List<String> multiPicUrls = new ArrayList<String>();

    private AdInteractionListener interactionListener;
    private AdPrivacyListener privacyListener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getAppPrivacyLink() {
        return appPrivacyLink;
    }

    public String getAppPermissionLink() {
        return appPermissionLink;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        interactionListener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClick();
            }
        });
        // Exposure is reported at once on registration, whereas the real SDK reports it only when
        // the view is shown on screen.
        listener.onADExposed();
    }

    public void setAdPrivacyListener(AdPrivacyListener listener) {
        privacyListener = listener;
    }

    /**
     * Does nothing in this stub; the real SDK records the click and opens the ad's landing page or
     * download.
     */
    public void handleClick(View view) {
    }

    public void unionLogoClick() {
        if (interactionListener != null) {
            interactionListener.onAdUnionClick();
        }
    }

    public void privacyClick() {
        if (privacyListener != null) {
            privacyListener.onADPrivacyClick();
        }
    }

    public void permissionClick() {
        if (privacyListener != null) {
            privacyListener.onADPermissionShow();
        }
    }
}
