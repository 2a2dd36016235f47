package com.games.gp.sdks.newad;

import com.games.gp.sdks.ad.models.PushType;

/**
 * One ad placement: its type and the ad unit it loads from.
 */
public class BiddingItem {
    public PushType type;
    public String appUnit;

    public BiddingItem(PushType type, String appUnit) {
        this.type = type;
        this.appUnit = appUnit;
    }
}
