/*
 * Plain holder of a banner's image URL and click URL, both null until set; nothing here checks the
 * strings.
 */
package com.baidu.platformsdk.banner;

public class BannerItem {
    private String imageUrl;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
