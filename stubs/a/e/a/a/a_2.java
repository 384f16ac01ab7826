// Stand-in for the app's native ad loader (a.e.a.a.a_2): a loads an AdMob native ad, b an Audience
// Network native banner and c an Audience Network native ad through the ad stand-ins, and hands
// each loaded ad to g. h tells whether the screen asked for a native ad (c) or a banner (b); the
// flag each load takes is not used here.
package a.e.a.a;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class a_2 {
    private final Context context;
    private final String adMobId;
    private final String fbBannerId;
    private final String fbNativeId;
    public a_3 g;
    public boolean h;

    public a_2(Context context, boolean isNative, String adMobId, String fbBannerId, String fbNativeId) {
        this.context = context;
        this.h = isNative;
        this.adMobId = adMobId;
        this.fbBannerId = fbBannerId;
        this.fbNativeId = fbNativeId;
    }

    public void a(Boolean flag) {
        UnifiedNativeAd ad = new UnifiedNativeAd(context, adMobId);
        ad.loadAd(new AdRequest.Builder().build(), new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                g.a(ad);
            }
        });
    }

    public void b(Boolean flag) {
        NativeBannerAd ad = new NativeBannerAd(context, fbBannerId);
        ad.loadAd(new Loaded(() -> g.a(ad)));
    }

    public void c(Boolean flag) {
        NativeAd ad = new NativeAd(context, fbNativeId);
        ad.loadAd(new Loaded(() -> g.a(ad)));
    }

    public interface a_3 {
        void a(UnifiedNativeAd ad);

        void a(NativeBannerAd ad);

        void a(NativeAd ad);
    }

    private static class Loaded implements AdListener {
        private final Runnable onLoaded;

        Loaded(Runnable onLoaded) {
            this.onLoaded = onLoaded;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            onLoaded.run();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
