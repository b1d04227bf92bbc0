/*
 * Stand-in for the designed native ad view of the suggested-app ad, the root of layout
 * ad_appnext_suggested_app. It is a plain FrameLayout; no ad is ever put in it.
 */
package com.appnext.nativeads.designed_native_ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppnextDesignedNativeAdView extends FrameLayout {

    public AppnextDesignedNativeAdView(Context context) {
        super(context);
    }

    public AppnextDesignedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
