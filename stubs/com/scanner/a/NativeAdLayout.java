// Stand-in for Audience Network's NativeAdLayout under the app's shrunk name (com.scanner.a), the
// ad container that layouts hold: the com.facebook.ads stand-in serves.
package com.scanner.a;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAdLayout extends com.facebook.ads.NativeAdLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
