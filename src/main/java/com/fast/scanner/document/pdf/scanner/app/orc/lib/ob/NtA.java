package com.fast.scanner.document.pdf.scanner.app.orc.lib.ob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamManager;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationNtBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * AdMob native entry of the native chain. A loaded ad replaces the container's content; a failure
 * hides the container and hands the next entry to CamManager.loadNtBN, which shows it again when
 * that entry loads.
 */
public class NtA {
    public static void load(Activity activity, ViewGroup container, String id, int next, ArrayList<MediationNtBanner> list) {
        UnifiedNativeAd ad = new UnifiedNativeAd(activity, id);
        ad.loadAd(new AdRequest.Builder().build(), new AdListener() {
            @Override
            public void onAdLoaded() {
                show(container, ad.getHeadline(), ad.getBody(), ad.getCallToAction());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
                CamManager.getInstance().loadNtBN(activity, container, next, list);
            }
        });
    }

    // Replaces the container's content with the ad's texts and shows it (NtBF does the same).
    static void show(ViewGroup container, String headline, String body, String action) {
        TextView text = new TextView(container.getContext());
        text.setText(headline + "\n" + body + "\n" + action);
        container.removeAllViews();
        container.addView(text);
        container.setVisibility(View.VISIBLE);
    }
}
