// Stand-in for Audience Network's NativeBannerAd under the app's shrunk name (com.scanner.a): the
// com.facebook.ads stand-in serves.
package com.scanner.a;

import android.content.Context;

public class NativeBannerAd extends com.facebook.ads.NativeBannerAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
