/*
 * Builds its two child views in code: a full-size, centre-cropped image with a text strip along
 * the bottom. Setting an adapter shows item 0, and startScroll then posts scrollTask, which moves
 * on one item every SCROLL_INTERVAL milliseconds and wraps around. The current index lives in
 * position, which showItem updates and the click listener reports.
 */
package com.baidu.platformsdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one banner at a time through its adapter, moves on to the next by itself once scrolling
 * has started, and reports the shown position when clicked.
 */
public class ScrollBanner extends FrameLayout {
    /**
     * Three seconds between automatic moves, in milliseconds as postDelayed takes them.
     */
    private static final long SCROLL_INTERVAL = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ImageView imageView;
    private final TextView textView;
    private BannerAdapter adapter;
    private OnBannerItemClickListener listener;
    private int position;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With count 3 at position 2 this gives (2+1)%3 = 0, back to the first item; with no
            // adapter or no items the task only reschedules itself, so items set later start
            // scrolling.
            if (adapter != null && adapter.getCount() > 0) {
                showItem((position + 1) % adapter.getCount());
            }
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && adapter != null && adapter.getCount() > 0) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getCount() > 0) {
            showItem(0);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startScroll() {
        // Removing first keeps a single pending task, so repeated calls restart the wait instead
        // of speeding up scrolling.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    @SuppressWarnings("unchecked")
    private void showItem(int position) {
        this.position = position;
        adapter.bindImage(imageView, adapter.getItem(position));
        adapter.bindText(textView, adapter.getItem(position));
    }
}
