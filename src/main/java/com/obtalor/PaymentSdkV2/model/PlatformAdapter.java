/*
 * The payment framework's contract for one channel. The game hands the adapter its application
 * and activity; the public pay entry asks the order server for an order, then hands it to the
 * channel's own pay.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.utils.HttpUtils;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.Sysgetter;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class PlatformAdapter {
    /**
     * Set by onAppCreate and passed to HttpUtils.openConnection for each order request, so it is
     * null if pay runs before onAppCreate.
     */
    private Application application;
    private Activity activity;

    public void onAppCreate(Application app) {
        application = app;
    }

    /**
     * Also hands the activity to Sysgetter, so Sysgetter.isLandScape follows whichever activity
     * was set last.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        Sysgetter.setActivity(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Asks the order server for a new order on a pool thread, then pays it through the channel.
     * Any failure to get an order is reported as 101 with the reason.
     */
    public void pay(final PayParam param, final PaymentCallback callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String reason;
                try {
                    // getOrderUrl is asked afresh for each payment and runs on this pool thread;
                    // HttpUtils may swap its scheme, host and port for the server property.
                    HttpURLConnection conn = HttpUtils.openConnection(application, new URL(getOrderUrl(param)));
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Price 6.0 and name 60 gems give price=6.0&chargeName=60+gems; the price goes
                    // in as Double's text without encoding, and a null name becomes an empty
                    // value.
                    String form = "price=" + param.price + "&chargeName="
                            + URLEncoder.encode(param.chargeName == null ? "" : param.chargeName, "UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.flush();
                    // Any status other than 200 is read from the error stream, so a server's error
                    // JSON can still supply the reason below.
                    InputStream in = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    // The whole body is collected before decoding as UTF-8, so a multibyte
                    // character split across 1 KB reads still decodes.
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    OrderItem orderItem = new OrderItem();
                    orderItem.orderId = json.optString("orderId");
                    // A missing orderId reads as empty and takes the failure path, with the
                    // reply's error field, or no order, as the reason.
                    if (!orderItem.orderId.isEmpty()) {
                        GLog.i("orderId=" + orderItem.orderId);
                        // The channel's own pay runs on this pool thread and answers the callback
                        // itself; returning skips the 101 report.
                        PlatformAdapter.this.pay(param, orderItem, callback);
                        return;
                    }
                    reason = json.optString("error", "no order");
                } catch (Exception e) {
                    // Bad URL, network and JSON errors all end here, reported by the exception's
                    // text.
                    reason = e.toString();
                }
                GLog.i("order failed: " + reason);
                // Runs on the pool thread, so callers that touch views must post to the UI thread.
                callback.onCallback(101, reason, null);
            }
        });
    }

    public abstract void onCreate(PaymentCallback callback);

    public abstract boolean hasChannelLogin();

    public abstract String getChannelUserName();

    public abstract String getOrderUrl(PayParam param);

    /**
     * Receives only orders with a non-empty id, and must report the outcome through callback
     * itself.
     */
    protected abstract void pay(PayParam param, OrderItem orderItem, PaymentCallback callback);

    public abstract void exitGame(PaymentCallback callback);

    public abstract String getPlatName();

    public abstract void showChannelLogin(GAction<ChannelLoginResult> callback);

    public abstract boolean hasChannelCertification();

    public abstract boolean canShowChannelRealName();

    public abstract void showChannelRealName(String username, GAction<ChannelRealNameResult> callback);

    public abstract boolean hasChannelPreventAddition();

    public abstract void getRealNameResult(String username, GAction<ChannelRealNameResult> callback);
}
