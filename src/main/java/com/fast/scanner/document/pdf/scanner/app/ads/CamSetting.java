package com.fast.scanner.document.pdf.scanner.app.ads;

import android.app.Activity;

import com.fast.scanner.document.pdf.scanner.app.log.AdConfig;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamTools;

/**
 * The settings step of CamTools.initSettings: preloads the interstitial when ads are on.
 */
public class CamSetting {
    public static void process(Activity activity) {
        if (AdConfig.showAds) {
            CamTools.loadAds(activity);
        }
    }
}
