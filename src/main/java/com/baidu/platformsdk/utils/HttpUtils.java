package com.baidu.platformsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * When set, this system property (for example http://127.0.0.1:8080) replaces the scheme,
     * host and port of every fixed server URL; unset, the URL is used as given.
     */
    public static final String SERVER_URL_PROPERTY = "sdk.server.url";

    public static HttpURLConnection openConnection(Context context, URL url) throws IOException {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            url = new URL(server + url.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        return conn;
    }
}
