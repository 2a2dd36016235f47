/*
 * Adapts the BDGameSDK platform to the payment framework's PlatformAdapter contract, covering app
 * setup, SDK init from a bundled JSON config, channel login, payment, exit and real-name lookup.
 * onCreate starts an asynchronous init, and a one-shot latch lets showChannelLogin hold back the
 * login call until that init reports its result. A successful login stores the channel uid in muid,
 * which getChannelUserName returns and pay sends as the CP uid, so payment relies on a prior
 * login. Each SDK callback's result code is translated into the framework's numeric codes (100,
 * 101, 102) or into a result object.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.Sysgetter;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PlatformBAIDUWX extends PlatformAdapter {

    /**
     * Channel uid, assigned only inside the login success path; it stays null before that, so
     * getChannelUserName and pay see null until a login succeeds.
     */
    private String muid;
    private String mAppId;
    private String mAppkey;
    // Released once the SDK reports its init result
    private CountDownLatch mLatch =  new CountDownLatch(1);

    @Override
    public void onAppCreate(Application app) {
        super.onAppCreate(app);
        // The SDK's application-level setup runs here, before onCreate configures and inits the
        // SDK against the activity.
        BDGameSDK.initApplication(app);
    }

    @Override
    public void onCreate(final PaymentCallback callback) {
        JSONObject bdwxConfig = new FAJson(getActivity(), "payment_res/joy_payment_baiduwx.txt").optJSONObject("baiduwxConfig");
        mAppId = bdwxConfig.optString("appId");
        mAppkey = bdwxConfig.optString("appKey");
        GLog.i("mAppId="+mAppId);
        GLog.i("mAppkey=***");
        BDGameSDKSetting sdkSetting = new BDGameSDKSetting();
        // appId must be decimal integer text; otherwise parseInt throws NumberFormatException and
        // BDGameSDK.init below is never reached.
        sdkSetting.setAppID(Integer.parseInt(mAppId));
        sdkSetting.setAppKey(mAppkey);
        sdkSetting.setMode(BDGameSDKSetting.SDKMode.ONLINE);
        sdkSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        GLog.i("屏幕方向："+ Sysgetter.isLandScape());
        sdkSetting.setOrientation(Sysgetter.isLandScape() ? BDGameSDKSetting.Orientation.LANDSCAPE : BDGameSDKSetting.Orientation.PORTRAIT);
        // Init completes asynchronously. Only resultCode 0 counts as success; both branches count
        // down mLatch, which is what lets a waiting login proceed.
        BDGameSDK.init(getActivity(), sdkSetting, new IResponse<Void>() {
            public void onResponse(final int resultCode, final String resultDesc, final Void extraData) {
                if(resultCode != 0){
                    GLog.i("初始化失败");
                    mLatch.countDown();
                }else {
                    GLog.i("初始化成功");
                    BDGameSDK.queryGameUpdateInfo(getActivity());
                    mLatch.countDown();
                    // Registered only after a successful init; whenever the SDK fires this
                    // listener, its arguments are ignored and the SDK dialog on the current
                    // activity is force-closed.
                    BDGameSDK.setAntiAddictionListener(new IResponse<Long>(){
                        @Override
                        public void onResponse(int resultCode, String resultDesc,
                                               Long extraData) {
                            BDGameSDK.forceCloseDialog(getActivity());
                        }
                        
                    });

                }

            }
        });

    }

    /**
     * Reports to callback once per login response: on code 0 after the nested authentication query
     * answers, and directly for cancel (-20) or any other code.
     */
    private void login(final GAction<ChannelLoginResult> callback){
        final ChannelLoginResult cr = new ChannelLoginResult();
        BDGameSDK.login(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                GLog.i("this resultCode is " + resultCode);
                switch (resultCode) {
                    case 0:
                        GLog.i("login sucess");
                        // The authentication query's result is only logged; whatever it returns,
                        // the float view is shown, muid is read from getLoginUid and the login is
                        // reported as successful.
                        BDGameSDK.queryLoginUserAuthenticateState(getActivity(), new IResponse<Integer>(){
                            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                                GLog.i("交互resultCode" + resultCode + "==" + extraData);
                                BDGameSDK.showFloatView(getActivity()); //登录成功后显示浮窗
                                muid = BDGameSDK.getLoginUid();
                                cr.isSuccess = true;
                                cr.username = muid;
                                try {
                                    // msg carries the uid as JSON, for example {"muid":"123"}; if
                                    // building it throws, msg stays unset but the callback still
                                    // fires.
                                    JSONObject obj = new JSONObject();
                                    obj.put("muid", muid);
                                    cr.msg = obj.toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                callback.onResult(cr);
                            }
                        });
                        break;
                    // Cancel is logged separately but reported exactly like any other failure,
                    // with isSuccess false.
                    case -20:
                        GLog.i("login cancel");
                        cr.isSuccess = false;
                        callback.onResult(cr);
                        break;
                    default:
                        cr.isSuccess = false;
                        callback.onResult(cr);
                        GLog.i("login fail " + resultDesc);
                        break;
                }

            }
        });
    }

    @Override
    public boolean hasChannelLogin() {
        return true;
    }

    @Override
    public String getChannelUserName() {
        return muid;
    }

    @Override
    public String getOrderUrl(PayParam param) {
        // The order endpoint is fixed; param has no effect on it.
        return "https://pay.gamepay.example/single_baiduwx/ordernew";
    }

    @Override
    protected void pay(PayParam param, OrderItem orderItem, final PaymentCallback callback) {
        // Converts the yuan price to fen by multiplying by 100 and rounding to the nearest fen: a
        // price of 6.0 gives 600 and 19.99 gives 1999.
        long goodsPriceFen = Math.round(param.price*100);
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(orderItem.orderId);
        payOrderInfo.setProductName(param.chargeName);
        payOrderInfo.setTotalPriceCent(goodsPriceFen);
        payOrderInfo.setRatio(1);
        // The local orderId is sent both as the cooperator order serial and as ext info; the CP
        // uid is muid, so a login should have succeeded first.
        payOrderInfo.setExtInfo(orderItem.orderId);
        payOrderInfo.setCpUid(muid);
        BDGameSDK.pay(getActivity(), payOrderInfo, null, new IResponse<PayOrderInfo>() {
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                String resultStr;
                // Maps SDK codes to framework codes: 0 gives 100, -30 gives 102, and -31, -32 and
                // every other code give 101 with differing messages.
                switch (resultCode) {
                    case 0:
                        resultStr = "支付成功:" + resultDesc;
                        callback.onCallback(100, "支付成功", null);
                        break;
                    case -31:
                        resultStr = "支付失败：" + resultDesc;
                        callback.onCallback(101, "取消支付", null);
                        break;
                    case -32:
                        resultStr = "订单已经提交，支付结果未知";
                        callback.onCallback(101, resultStr, null);
                        break;
                    case -30:
                        resultStr = "取消支付";
                        callback.onCallback(102, "取消支付", null);
                        break;
                    default:
                        resultStr = "支付失败未知";
                        callback.onCallback(101, resultStr, null);
                        break;
                }
                GLog.i(resultStr);
            }


        });


    }

    @Override
    public void exitGame(final PaymentCallback callback) {
        // gameExit is invoked on the UI thread; callback receives 100 only from inside onGameExit.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.gameExit(getActivity(), new OnGameExitListener(){

                    @Override
                    public void onGameExit() {
                        callback.onCallback(100, "成功退出", null);
                    }
                });

            }
        });
    }

    @Override
    public String getPlatName() {
        return "baiduwx";
    }

    /**
     * Returns true at once if init already answered; otherwise a pool thread blocks on mLatch, so
     * callback then runs on that pool thread rather than the caller's, and an interrupted wait
     * yields false.
     */
    private void waitForInitSuccess(final GAction<Boolean> callback){
        if(mLatch.getCount() <= 0){
            callback.onResult(true);
        }else {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mLatch.await();
                        callback.onResult(true);
                    } catch (Exception e) {
                        callback.onResult(false);
                    }
                }
            });
        }
    }

    @Override
    public void showChannelLogin(final GAction<ChannelLoginResult> callback) {
        // The Boolean is ignored, so login is attempted whether the wait ended normally or
        // returned false.
        waitForInitSuccess(new GAction<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                PlatformBAIDUWX.this.login(callback);
            }
        });
    }

    @Override
    public boolean hasChannelCertification() {
        return true;
    }

    /**
     * Real-name status is obtained through getRealNameResult rather than through a channel-shown
     * real-name screen.
     */
    @Override
    public boolean canShowChannelRealName() {
        return false;
    }

    @Override
    public void showChannelRealName(String username, GAction<ChannelRealNameResult> callback) {

    }

    @Override
    public boolean hasChannelPreventAddition() {
        return true;
    }

    @Override
    public void getRealNameResult(String username, final GAction<ChannelRealNameResult> callback) {
        final ChannelRealNameResult cr = new ChannelRealNameResult();
        BDGameSDK.queryLoginUserAuthenticateState(getActivity(), new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                // Only resultCode 0 is mapped. State 0 marks unverified; 1 or 2 gives age 18, 3
                // gives 5, 4 gives 12 and 5 gives 17. Any other state leaves cr as constructed,
                // and callback fires on every path.
                if (resultCode == 0){
                    GLog.i("实名认证查询结果: " + extraData.toString());
                    // Map the SDK's authentication state to an age bracket
                    switch (extraData) {
                        case 0:
                            cr.isSuccess = false;
                            break;
                        case 1:
                        case 2:
                            cr.isSuccess = true;
                            cr.age = 18;
                            break;
                        case 3:
                            cr.isSuccess = true;
                            cr.age = 5;
                            break;
                        case 4:
                            cr.isSuccess = true;
                            cr.age = 12;
                            break;
                        case 5:
                            cr.isSuccess = true;
                            cr.age = 17;
                            break;
                    }
                }else {
                    cr.isSuccess = false;
                    GLog.i("实名认证查询失败");
                }
                callback.onResult(cr);
            }
        });
    }

}
