package com.baidu.platformsdk.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Holds the items a ScrollBanner shows and binds one of them to its views.
 */
public abstract class BannerAdapter<T> {
    private List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract void bindImage(ImageView imageView, T item);

    protected abstract void bindText(TextView textView, T item);
}
