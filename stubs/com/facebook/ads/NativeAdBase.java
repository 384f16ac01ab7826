// Stand-in for Audience Network's NativeAdBase: a native ad that loads without network (answer on
// the main looper: an empty placement id fails as no fill, any other loads) and offers its texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdBase implements Ad {
    private final String placementId;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public String getAdHeadline() {
        return "Test ad";
    }

    public String getAdBodyText() {
        return "Stand-in native ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }
}
