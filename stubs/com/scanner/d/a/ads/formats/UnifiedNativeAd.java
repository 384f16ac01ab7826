// Stand-in for AdMob's UnifiedNativeAd under the app's shrunk name (com.scanner.d.a.ads.formats):
// the com.google.android.gms.ads stand-in serves.
package com.scanner.d.a.ads.formats;

import android.content.Context;

public class UnifiedNativeAd extends com.google.android.gms.ads.formats.UnifiedNativeAd {
    public UnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
