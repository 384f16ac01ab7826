package com.fast.scanner.document.pdf.scanner.app.orc.lib.ob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeBannerAd;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamManager;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationNtBanner;

import java.util.ArrayList;

/**
 * Audience Network native banner entry of the native chain. A loaded ad replaces the container's
 * content; a failure hides the container and hands the next entry to CamManager.loadNtBN, which
 * shows it again when that entry loads.
 */
public class NtBF {
    public static void load(Activity activity, ViewGroup container, String id, int next, ArrayList<MediationNtBanner> list) {
        NativeBannerAd ad = new NativeBannerAd(activity, id);
        ad.loadAd(new AdListener() {
            @Override
            public void onError(Ad a, AdError adError) {
                container.setVisibility(View.GONE);
                CamManager.getInstance().loadNtBN(activity, container, next, list);
            }

            @Override
            public void onAdLoaded(Ad a) {
                NtA.show(container, ad.getAdHeadline(), ad.getAdBodyText(), ad.getAdCallToAction());
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
    }
}
