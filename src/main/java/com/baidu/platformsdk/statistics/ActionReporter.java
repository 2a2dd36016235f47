/*
 * Reports a single user action to a remote statistics endpoint. Callers get the shared instance
 * through getInstance and call log, which logs the action description and passes the action to
 * upload. upload works on a background thread: it turns the action into JSON with buildJson,
 * URL-encodes that text with urlEncode and POSTs it as a form field. The server's "result" value
 * becomes a message code that is posted to the handler created with the instance.
 */
package com.baidu.platformsdk.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.platformsdk.utils.HttpUtils;
import com.baidu.platformsdk.utils.LogUtils;
import com.baidu.platformsdk.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionReporter {

    private static volatile ActionReporter instance = null;

    /**
     * Creates the instance lazily, checking again inside a lock on the class so that concurrent
     * first calls build only one. The context passed on later calls is ignored.
     */
    public static ActionReporter getInstance(Context context) {

        if (null == instance) {
            synchronized (ActionReporter.class) {
                if (null == instance) {
                    instance = new ActionReporter(context);
                }
            }
        }

        return instance;
    }

    public static class ReportHandler extends Handler {

        /**
         * Held weakly so that a queued message does not keep the reporter reachable.
         */
        private WeakReference<ActionReporter> reporter;

        ReportHandler(ActionReporter reporter) {
            this.reporter = new WeakReference<ActionReporter>(reporter);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    private Context context;

    private ReportHandler handler;

    private ActionReporter(Context context) {
        this.context = context;
        this.handler = new ReportHandler(this);
    }

    private String urlEncode(String value) {

        // Null and empty input both give an empty string, and so does an encoding failure, so the
        // caller always gets a non-null value.
        if (null == value || "".equals(value)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private void upload(final ActionInfo info) {

        ThreadUtils.execute(new Runnable() {

            public void run() {
                // Stays "fail" unless a 200 response body parses and its "result" field is read,
                // so any exception or other status leads to the failure code below.
                String result = "fail";
                try {
                    URL url = new URL("https://stats.example/operation/game/h5Statistics");
                    HttpURLConnection urlConnection = HttpUtils.openConnection(context, url);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");

                    StringBuilder builder = new StringBuilder();
                    // The JSON text is URL-encoded because the body is sent as
                    // application/x-www-form-urlencoded with a single "json" field.
                    builder.append("json=").append(urlEncode(buildJson(info)));
                    OutputStream os = urlConnection.getOutputStream();
                    os.write(builder.toString().getBytes());
                    os.flush();

                    // Only a 200 status reads the body; any other code skips parsing and keeps
                    // result at "fail".
                    if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {

                        InputStream is = urlConnection.getInputStream();
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int read;
                        // Copies the response stream in 1024-byte chunks until read returns -1, so
                        // a body of any length is collected whole.
                        while ((read = is.read(buf)) != -1) {
                            data.write(buf, 0, read);
                        }

                        is.close();
                        data.close();

                        String responseString = new String(data.toByteArray());
                        JSONObject json = new JSONObject(responseString);
                        result = json.getString("result");
                        LogUtils.log("Action", result);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (null != handler) {

                    Message msg;
                    // A result of "ok" becomes what 0; any other value, such as "error", becomes
                    // what -1.
                    if ("ok".equals(result)) {
                        msg = Message.obtain();
                        msg.what = 0;
                    } else {
                        msg = Message.obtain();
                        msg.what = -1;
                    }

                    handler.sendMessage(msg);
                }
            }

        });

    }

    private String buildJson(ActionInfo info) {

        JSONObject json = null;
        try {
            json = new JSONObject();

            json.put("appid", info.getAppId() == null ? "" : info.getAppId());
            // Null fields become empty strings, except a null access token, which is replaced by a
            // fixed non-empty literal.
            json.put("accessToken", info.getAccessToken() == null ? "qqqqq" : info.getAccessToken());
            json.put("actionID", info.getActionId() == null ? "" : info.getActionId());
            json.put("actionDesc", info.getActionDesc() == null ? "" : info.getActionDesc());

        } catch (Exception e) {

        }

        // Returns "" only if the object could not be created; if a later put fails, the partly
        // filled object is still serialized.
        return json != null ? json.toString() : "";
    }

    public void log(ActionInfo info) {
        LogUtils.log("Action", info.getActionDesc());
        upload(info);
    }

}
