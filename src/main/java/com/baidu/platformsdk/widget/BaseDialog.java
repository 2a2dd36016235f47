/*
 * onCreate sets the inflated view as content, records the current orientation and calls
 * onScreenOrientationChanged once, so subclasses lay out the first time through the same method.
 * From onStart to onStop a callback on the application context compares each new configuration
 * against the stored orientation.
 */
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog whose content comes from onInflateView and that lays itself out again whenever the
 * screen orientation changes.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    private int orientation;
    private final ComponentCallbacks orientationCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Only a change of orientation passes; other configuration changes, such as locale,
            // leave the layout alone.
            if (newConfig.orientation != orientation) {
                orientation = newConfig.orientation;
                onScreenOrientationChanged();
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onInflateView(getLayoutInflater()));
        orientation = context.getResources().getConfiguration().orientation;
        onScreenOrientationChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing this with the removal in onStop means a stopped dialog gets no calls and the
        // application stops holding the callback.
        context.getApplicationContext().registerComponentCallbacks(orientationCallbacks);
    }

    @Override
    protected void onStop() {
        context.getApplicationContext().unregisterComponentCallbacks(orientationCallbacks);
        super.onStop();
    }

    protected abstract View onInflateView(LayoutInflater inflater);

    public abstract void onScreenOrientationChanged();
}
