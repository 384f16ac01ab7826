// Stand-in for Audience Network's NativeAd under the app's shrunk name (com.scanner.a): the
// com.facebook.ads stand-in serves.
package com.scanner.a;

import android.content.Context;

public class NativeAd extends com.facebook.ads.NativeAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
