/*
 * displayImage fetches the URL on a ThreadUtils pool thread, decodes the body into a Bitmap and
 * posts setImageBitmap to the main looper, because views are changed only on the main thread. init
 * stores the application context, never an activity, which each fetch passes to
 * HttpUtils.openConnection.
 */
package com.baidu.platformsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.platformsdk.utils.HttpUtils;
import com.baidu.platformsdk.utils.LogUtils;
import com.baidu.platformsdk.utils.ThreadUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images off the main thread and sets them on the main thread; a failed load leaves the
 * view as it was.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(final String url, final ImageView imageView) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = HttpUtils.openConnection(context, new URL(url));
                    // openConnection turns output on, and HttpURLConnection would then send a
                    // POST; turning it off keeps this a plain GET.
                    conn.setDoOutput(false);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data it cannot decode; then nothing is posted
                    // and the view keeps its old image.
                    if (bitmap != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.debug("ImageLoader", "load failed: " + url + " " + e);
                }
            }
        });
    }
}
