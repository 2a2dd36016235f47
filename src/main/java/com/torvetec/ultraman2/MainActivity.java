/*
 * The app's start: does the game's part. It hands the activity to the payment channel and the ad
 * channel, sets both going, and has one button for each call the game makes; the last outcome is
 * shown in a text view, and a pay outcome also opens a PayResultDialog.
 */
package com.torvetec.ultraman2;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.pay.result.PayResultDialog;
import com.baidu.platformsdk.pay.result.PayResultType;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ad.channel.BQTBid;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.newad.BaseBid;
import com.games.gp.sdks.newad.BiddingItem;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.model.PayParam;
import com.obtalor.PaymentSdkV2.model.PlatformBAIDUWX;
import com.obtalor.sdk.inf.GAction;

public class MainActivity extends Activity {
    /**
     * Button labels in action order: a button's index is the number run switches on, so reordering
     * them changes what each button does, and entries from index 4 must stay in load-then-show
     * pairs.
     */
    public static final String[] ACTIONS = {"login", "pay", "real name", "exit",
            "load interstitial", "show interstitial", "load video", "show video", "load feed", "show feed"};
    /**
     * One item per load/show pair, in button order: pair 0 uses AD, pair 1 Video, pair 2
     * InformationFlow.
     */
    private static final BiddingItem[] AD_ITEMS = {new BiddingItem(PushType.AD, "interstitial-unit"),
            new BiddingItem(PushType.Video, "video-unit"), new BiddingItem(PushType.InformationFlow, "feed-unit")};

    private final PlatformBAIDUWX platform = new PlatformBAIDUWX();
    private TextView outcomeView;
    /**
     * Kept in a field so the dialog's click listener can reach and dismiss it; each pay outcome
     * builds a new one.
     */
    private PayResultDialog payResultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        outcomeView = new TextView(this);
        layout.addView(outcomeView);
        for (int i = 0; i < ACTIONS.length; i++) {
            // A final copy of i for the listener, since the anonymous class cannot capture the
            // loop variable that keeps changing.
            final int action = i;
            Button button = new Button(this);
            button.setText(ACTIONS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    run(action);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);

        // Application and activity go in before onCreate; pay needs the application for its order
        // request.
        platform.onAppCreate(getApplication());
        platform.setActivity(this);
        platform.onCreate(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                // showOutcome posts to the UI thread, so this and every other callback here may
                // arrive on any thread.
                showOutcome("payment init " + code + " " + msg);
            }
        });
        // From here on BaseBid.getActivity returns this activity.
        AdAPIV2.setActivity(this);
        // Registered before doInitSDK: the send methods drop results while no listener is set, so
        // an init result sent during that call would reach only the log.
        BQTBid.getInstance().setAdListener(new BaseBid.AdListener() {
            @Override
            public void onInitResult(boolean success) {
                showOutcome("ad init " + success);
            }

            @Override
            public void onLoadResult(boolean success, int code, String msg, BiddingItem item) {
                showOutcome("load " + item.type + " " + success + " " + msg);
            }

            @Override
            public void onPlayResult(boolean success, String msg, BiddingItem item) {
                showOutcome("play " + item.type + " " + success + " " + msg);
            }

            @Override
            public void onDisplay(BiddingItem item) {
                showOutcome("display " + item.type);
            }

            @Override
            public void onClose(BiddingItem item) {
                showOutcome("close " + item.type);
            }
        });
        BQTBid.getInstance().doInitSDK("ad-app-id", "", "");
    }

    private void run(int action) {
        switch (action) {
            case 0:
                platform.showChannelLogin(new GAction<ChannelLoginResult>() {
                    @Override
                    public void onResult(ChannelLoginResult result) {
                        showOutcome("login " + result.isSuccess + " " + result.username);
                    }
                });
                break;
            case 1:
                // Pays 6.0 yuan for 60 gems; PlatformAdapter.pay first fetches an order on a pool
                // thread.
                platform.pay(new PayParam(6.0, "60 gems"), new PaymentCallback() {
                    @Override
                    public void onCallback(final int code, final String msg, Object data) {
                        showOutcome("pay " + code + " " + msg);
                        // A failed order calls back on the pool thread, so the dialog is built on
                        // the UI thread; showOutcome switches threads on its own.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPayResult(code, msg);
                            }
                        });
                    }
                });
                break;
            case 2:
                // Queries by whatever user name the channel currently reports.
                platform.getRealNameResult(platform.getChannelUserName(), new GAction<ChannelRealNameResult>() {
                    @Override
                    public void onResult(ChannelRealNameResult result) {
                        showOutcome("real name " + result.isSuccess + " age " + result.age);
                    }
                });
                break;
            case 3:
                platform.exitGame(new PaymentCallback() {
                    @Override
                    public void onCallback(int code, String msg, Object data) {
                        showOutcome("exit " + code + " " + msg);
                    }
                });
                break;
            default:
                // Actions 4-9 pair up per item: action 7 gives (7-4)/2 = 1, the Video item, and
                // being odd it shows; action 4 gives 0 and, being even, loads.
                BiddingItem item = AD_ITEMS[(action - 4) / 2];
                if (action % 2 == 0) {
                    BQTBid.getInstance().loadAd(item);
                } else {
                    BQTBid.getInstance().showAd(item);
                }
                break;
        }
    }

    private void showPayResult(int code, String msg) {
        // 100 maps to success, 102 to cancel and every other code, 101 included, to fail;
        // notSupport and submit are never picked here.
        PayResultType type = code == 100 ? PayResultType.success : code == 102 ? PayResultType.cancel : PayResultType.fail;
        // The message is wrapped as a SpannableString for the dialog, whose click listener
        // dismisses it through the field.
        payResultDialog = new PayResultDialog(this, type, new SpannableString(msg), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payResultDialog.dismiss();
            }
        });
        payResultDialog.show();
    }

    private void showOutcome(final String outcome) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise; each
        // outcome overwrites the last, so only the newest stays visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outcomeView.setText(outcome);
            }
        });
    }
}
