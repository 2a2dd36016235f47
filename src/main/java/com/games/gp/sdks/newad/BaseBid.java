/*
 * One ad channel. The send methods log each result and hand it on to the listener that the game
 * registers.
 */
package com.games.gp.sdks.newad;

import android.app.Activity;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;

public abstract class BaseBid {

    /**
     * Every callback except init carries the BiddingItem it concerns, so one listener can serve
     * all placements.
     */
    public interface AdListener {
        void onInitResult(boolean success);

        void onLoadResult(boolean success, int code, String msg, BiddingItem item);

        void onPlayResult(boolean success, String msg, BiddingItem item);

        void onDisplay(BiddingItem item);

        void onClose(BiddingItem item);
    }

    /**
     * One listener at a time: setting another replaces it, and null leaves results only in the
     * log.
     */
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public abstract void doInitSDK(String appId, String appKey, String ext);

    public abstract boolean hasType(PushType type);

    public abstract void loadAd(BiddingItem item);

    public abstract void showAd(BiddingItem item);

    /**
     * Returns whatever AdAPIV2 last stored, which is null until the game calls
     * AdAPIV2.setActivity.
     */
    public Activity getActivity() {
        return AdAPIV2.getActivity();
    }

    /**
     * Init has no item, so unlike the methods below it logs and reports only the flag.
     */
    protected void sendInitResult(boolean success) {
        Logger.i("init result " + success);
        if (listener != null) {
            listener.onInitResult(success);
        }
    }

    /**
     * item.type is read for the log line before the listener check, so here and in the item
     * methods below item must not be null, even with no listener set.
     */
    protected void sendLoadResult(boolean success, int code, String msg, BiddingItem item) {
        Logger.i("load result " + item.type + " " + success + " " + code + " " + msg);
        if (listener != null) {
            listener.onLoadResult(success, code, msg, item);
        }
    }

    protected void sendPlayResult(boolean success, String msg, BiddingItem item) {
        Logger.i("play result " + item.type + " " + success + " " + msg);
        if (listener != null) {
            listener.onPlayResult(success, msg, item);
        }
    }

    protected void sendDisplayEvent(BiddingItem item) {
        Logger.i("display " + item.type);
        if (listener != null) {
            listener.onDisplay(item);
        }
    }

    protected void sendCloseEvent(BiddingItem item) {
        Logger.i("close " + item.type);
        if (listener != null) {
            listener.onClose(item);
        }
    }
}
