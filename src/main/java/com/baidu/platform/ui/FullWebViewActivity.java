/*
 * Opens a URL in a WebView that fills the activity: show starts it with the URL as an intent
 * extra, and onCreate reads that extra back and loads it.
 */
package com.baidu.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one page in a full-screen WebView (the theme in the manifest makes it full screen).
 */
public class FullWebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets show be called from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
