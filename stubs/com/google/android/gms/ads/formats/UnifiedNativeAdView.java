// Stand-in for AdMob's UnifiedNativeAdView: the frame that holds a native ad's views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The real SDK registers the ad's clicks and impressions here; without network there are none. */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
