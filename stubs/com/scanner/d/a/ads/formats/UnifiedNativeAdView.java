// Stand-in for AdMob's UnifiedNativeAdView under the app's shrunk name
// (com.scanner.d.a.ads.formats), the root of the AdMob native layouts: the
// com.google.android.gms.ads stand-in serves.
package com.scanner.d.a.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class UnifiedNativeAdView extends com.google.android.gms.ads.formats.UnifiedNativeAdView {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
