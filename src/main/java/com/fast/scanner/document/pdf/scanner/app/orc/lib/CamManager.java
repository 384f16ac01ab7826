/*
 * Loads and shows full-screen ads from AdMob, Facebook Audience Network and IronSource, and starts
 * a native ad chain, all through one lazily created singleton. Splash entry points wait for
 * FlurryInit to call back, then either load one configured entry or walk an ordered mediation
 * list. In that list each load failure moves on to the next entry, and the first success is shown
 * at once unless the 15-second timeout has already fired. loadAds preloads from another list and
 * records the winning network in type_loaded_ads, which showAds later reads. Every show is gated
 * by the DataShare flag that onPause clears and onResume sets.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediaObject;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationGroupObject;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediationNtBanner;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.Tracking;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.AdsOb;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.FullOb;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.NtA;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.ob.NtBF;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;

public class CamManager {
    /**
     * Set as soon as a splash load starts, before any ad arrives. Later calls to loadAndShow or
     * loadAndShowMediation then report onError and return, so only one splash request chain runs.
     * Nothing shown here resets it, so this holds for the life of the singleton.
     */
    private boolean isLoaderSplash = false;
    /**
     * Set when a splash ad from the mediation list has loaded, and cleared again when an entry
     * fails. The 15-second timer in loadMediationSplash reads it to decide whether to report a
     * timeout.
     */
    private boolean isLoaderAdsSplash = false;
    /**
     * Set only by the mediation splash timeout. Once true, every mediation splash load callback
     * skips its show call, so an ad that arrives after the listener got the delay error is not
     * displayed by that callback.
     */
    private boolean isStartMain = false;
    /**
     * Network name of the ad preloaded by loadAds: empty, admob, fan or iron. loadAds clears it at
     * the start, each failure callback in loadMediationAds clears it again, and showAds dispatches
     * on it.
     */
    public String type_loaded_ads = "";
    /**
     * One AdMob interstitial shared by the splash, single-entry and preload paths. Each new load
     * replaces it, so showAdmob acts on whichever instance was created last.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * One Audience Network interstitial, replaced on each Fan load and read by showFB.
     */
    private InterstitialAd interstitialAdFb;
    /**
     * App-open ad from the latest successful load. It is set to null before each new request, and
     * showOpenAds does nothing while it is null.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Callback of the latest app-open load request, replaced each time a new request is made.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Created on the first getInstance call. All the flags and ad objects above live as long as
     * this instance, so splash guards such as isLoaderSplash persist across activities.
     */
    private static CamManager instance;

    public static CamManager getInstance() {
        if (instance == null) {
            instance = new CamManager();
        }
        return instance;
    }

    /**
     * Clears the shared show flag so that ads whose load callbacks arrive while the activity is
     * paused are loaded but not displayed. It is meant to be paired with onResume in the activity
     * lifecycle.
     */
    public static void onPause(Activity activity) {
        DataShare.getInstance(activity).setShowAds(false);
    }

    /**
     * Sets the show flag again. Nothing in this class shows an ad that finished loading while
     * paused, so a later showAds call is needed to display a preloaded ad.
     */
    public static void onResume(Activity activity) {
        DataShare.getInstance(activity).setShowAds(true);
    }

    /**
     * Runs the IronSource integration check, then initializes both the interstitial and banner
     * units with the given key. Both IronSource load paths call it before every request, so init
     * runs once per load. Any exception is printed and swallowed, and the caller goes on to load
     * anyway.
     */
    public static void initIron(Activity activity, String key) {
        try {
            IntegrationHelper.validateIntegration(activity);
            IronSource.init(activity, key, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.init(activity, key, IronSource.AD_UNIT.BANNER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash path for the single configured entry. A 15-second timer is started right after
     * FlurryInit.init returns; any exception thrown while setting up is reported as trycatch.
     */
    public void loadAdsSplash(Activity activity, String parse, final FullAdsListener fullAdsListener) {
        try {

            // Flurry success and error both continue into loadAndShow, so an analytics failure
            // does not stop the ad request. The error text is only logged.
            FlurryInit.init(activity, parse, new FlurryListener() {
                @Override
                public void onSuccess() {
                    loadAndShow(activity, fullAdsListener);
                }

                @Override
                public void onError(final String err) {
                    LogUtils.log(err + "//");
                    loadAndShow(activity, fullAdsListener);
                }
            });

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. The timer reads isLoaderSplash, which
            // loadAndShow sets right after its guard, so the delay error appears when loading has
            // not passed that guard within 15 seconds. If the guard rejected the call because
            // there was no network or the user pays, the flag stays false, so the listener gets
            // the guard's onError and, 15 seconds later, this one too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoaderSplash) {
                        fullAdsListener.onError("delay", "delay_error");
                    }
                }
            }, 15 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("trycatch", "");
        }
    }


    /**
     * Splash path over the ordered list of mediated splash entries. Flurry success and error both
     * continue into loadAndShowMediation.
     */
    public void loadMediationSplash(Activity activity, String parse, final FullAdsListener fullAdsListener) {
        try {
            FlurryInit.init(activity, parse, new FlurryListener() {
                @Override
                public void onSuccess() {
                    loadAndShowMediation(activity, fullAdsListener);
                }

                @Override
                public void onError(final String err) {
                    LogUtils.log(err + "//");
                    loadAndShowMediation(activity, fullAdsListener);
                }
            });

            // Unlike the single-entry timer, this one keys on isLoaderAdsSplash, which is set only
            // once an ad has actually loaded. If none has loaded within 15 seconds, the listener
            // gets the delay error and isStartMain is set, which stops any splash ad that loads
            // later from being shown by its callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoaderAdsSplash) {
                        fullAdsListener.onError("delay", "delay_error");
                        isStartMain = true;
                        LogUtils.log("load ads Mediation postDelayed:");
                    }
                }
            }, 15 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("trycatch", "");
        }

        // The Facebook SDK is initialized in its own try after FlurryInit.init returns and the
        // timer is posted, so a failure here is only printed and never reaches the listener.
        try {
            FacebookSdk.sdkInitialize(activity);
            Log.d("TAGGGGGGGGGGGG", "onCreate: " + FacebookSdk.isInitialized());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the mediation splash walk at index 0 of the group's splash list, once the same guard
     * used by loadAndShow has passed.
     */
    private void loadAndShowMediation(Activity activity, FullAdsListener fullAdsListener) {
        try {
            // A second splash attempt, no network, or a paying user each end here with onError and
            // no request.
            if (isLoaderSplash || !Utils.isNetwork(activity) || DataShare.getInstance(activity).isUserPayment()) {
                fullAdsListener.onError("error_listener", "load and show roai 4");
                return;

            }
            // Set before the config is read, so even a missing group blocks any later splash call
            // for the life of the singleton.
            isLoaderSplash = true;
            MediationGroupObject mediationGroupObject = DataShare.getInstance(activity).getMediationGroupObject();
            // The splash list itself is not null-checked; a null list throws inside
            // loadMediationSplashAds, and its catch reports it as error_listener.
            if (mediationGroupObject != null) {
                ArrayList<MediaObject> mediaObjects = mediationGroupObject.getSplash();
                loadMediationSplashAds(mediaObjects, 0, activity, fullAdsListener);
            } else {
                fullAdsListener.onError("error_listener", "mediationGroupObject null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("trycatch", "");
        }

    }

    /**
     * Tries entry i of the splash list and, from the chosen network's failure callback, calls
     * itself with the next index, so entries are attempted strictly one after another. Example
     * with three enabled entries: entry 0 fails, finalI is 1 and entry 1 is requested. If entry 2
     * then fails, finalI is 3, equal to the size, and that network's error goes to the listener.
     * The first entry that loads ends the walk.
     */
    private void loadMediationSplashAds(ArrayList<MediaObject> mediaObjects, int i, Activity activity, FullAdsListener fullAdsListener) {
        try {
            if (i < mediaObjects.size()) {
                LogUtils.log("load ads Mediation number:" + i);
                MediaObject mediaObject = mediaObjects.get(i);
                // A disabled entry ends the walk here with an error rather than being skipped over
                // to the next one.
                if (mediaObject.isIs_show()) {
                    // i is advanced to the next entry's index before the callbacks capture it as
                    // finalI, so each failure callback resumes one past the current entry.
                    i++;
                    final int finalI = i;
                    LogUtils.log("load ads Mediation number2:" + i);
                    String id = mediaObject.getId();
                    // Open-ads entries are handled only for AdMob; full-ads entries can use AdMob,
                    // Fan or IronSource.
                    if (mediaObject.getType_ads().equalsIgnoreCase(Utils.OPEN_ADS)) {
                        if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_ADMOB)) {
                            Tracking.adf_request(activity, Tracking.admob, Tracking.open_ads);
                            LogUtils.log("loadOpenAds Mediation:" + id);
                            // MobileAds.initialize is called on every request with an empty
                            // completion callback, and the load below does not wait for it to
                            // finish.
                            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                }
                            });
                            // Set to null so that showOpenAds cannot show an ad from an earlier
                            // request while this one is pending.
                            appOpenAd = null;
                            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAppOpenAdLoaded(AppOpenAd ad) {
                                    Tracking.adf_loaded(activity, Tracking.admob, Tracking.open_ads);
                                    fullAdsListener.onLoaded("admob");
                                    appOpenAd = ad;
                                    // Marks the splash as loaded so the 15-second timer in
                                    // loadMediationSplash stays silent.
                                    isLoaderAdsSplash = true;
                                    LogUtils.log("onAppOpenAdLoaded :openads");
                                    // The ad is shown only while the app is in the foreground and
                                    // the timeout has not fired. Otherwise it stays in appOpenAd;
                                    // showOpenAds is private and is called only from load
                                    // callbacks, so nothing here shows it later.
                                    if (DataShare.getInstance(activity).getShowAds()) {
                                        if (!isStartMain) {
                                            showOpenAds(activity, fullAdsListener);
                                        }
                                    }
                                }

                                @Override
                                public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                                    Tracking.adf_error(activity, Tracking.admob, Tracking.open_ads);
                                    LogUtils.log("onAppOpenAdFailedToLoad :openads"
                                            + loadAdError.getMessage());
                                    // Cleared so the 15-second timer can still report a timeout
                                    // while later entries are being tried.
                                    isLoaderAdsSplash = false;

                                    // finalI equal to the list size means this was the last entry,
                                    // so the error goes to the listener instead of another
                                    // attempt.
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("admob", loadAdError.getMessage());
                                    } else {
                                        loadMediationSplashAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }


                                }
                            };
                            AdRequest request = new AdRequest.Builder().build();
                            AppOpenAd.load(
                                    activity.getApplicationContext(), id, request,
                                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                        }
                    } else if (mediaObject.getType_ads().equalsIgnoreCase(Utils.FULL_ADS)) {
                        if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_ADMOB)) {
                            LogUtils.log("loadAdmob :" + id);
                            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                }
                            });
                            Tracking.adf_request(activity, Tracking.admob, Tracking.full_ads);
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
                            mInterstitialAd.setAdUnitId(id);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Tracking.adf_click(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    LogUtils.log("onAdClosed :admob");
                                    // onDismiss tells the splash caller that the shown
                                    // interstitial was closed, after which it can move on.
                                    fullAdsListener.onDismiss("admob");
                                    Tracking.adf_dismiss(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Tracking.adf_error(activity, Tracking.admob, Tracking.full_ads);
                                    LogUtils.log("onAdFailedToLoad full :admob " + i);
                                    // Same last-entry test as the open-ads branch: past the end,
                                    // the AdMob error code goes to the listener; otherwise the
                                    // next entry is requested.
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("admob", "error " + i);
                                    } else {
                                        loadMediationSplashAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }
                                    isLoaderAdsSplash = false;
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Tracking.adf_impress(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Tracking.adf_loaded(activity, Tracking.admob, Tracking.full_ads);
                                    isLoaderAdsSplash = true;
                                    LogUtils.log("onAdLoaded :admob");
                                    fullAdsListener.onLoaded("admob");
                                    // onLoaded is always reported first; the show also needs the
                                    // ad to report loaded, the app to be in the foreground and the
                                    // timeout not to have fired.
                                    if (mInterstitialAd.isLoaded()) {
                                        if (DataShare.getInstance(activity).getShowAds()) {
                                            if (!isStartMain) {
                                                mInterstitialAd.show();

                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    Tracking.adf_display(activity, Tracking.admob, Tracking.full_ads);
                                    fullAdsListener.onDisplay("admob");
                                }
                            });
                        } else if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_FAN)) {
                            LogUtils.log("loadFan :" + id);
                            // Audience Network is initialized on every request, before the
                            // interstitial object is created.
                            AudienceNetworkAds.initialize(activity);
                            Tracking.adf_request(activity, Tracking.fan, Tracking.full_ads);
                            interstitialAdFb = new InterstitialAd(activity, id);
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    fullAdsListener.onDisplay("fan");
                                    Tracking.adf_display(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fullAdsListener.onDismiss("fan");
                                    Tracking.adf_dismiss(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    isLoaderAdsSplash = false;
                                    Tracking.adf_error(activity, Tracking.fan, Tracking.full_ads);
                                    LogUtils.log("loadFan :fan "
                                            + adError.getErrorMessage()
                                            + "//" + adError.getErrorCode());

                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("fan", "error " + adError.getErrorMessage());
                                    } else {
                                        loadMediationSplashAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    Tracking.adf_loaded(activity, Tracking.fan, Tracking.full_ads);
                                    fullAdsListener.onLoaded("fan");
                                    isLoaderAdsSplash = true;
                                    // There is no foreground check at this point because showFB
                                    // applies it, along with its own null and loaded checks.
                                    if (!isStartMain) {
                                        showFB(activity);
                                    }

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    Tracking.adf_click(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    Tracking.adf_impress(activity, Tracking.fan, Tracking.full_ads);
                                }
                            };
                            interstitialAdFb.loadAd(
                                    interstitialAdFb
                                            .buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                        } else if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_IRON)) {
                            LogUtils.log("loadIron :" + id);
                            // The entry id is passed to initIron as the IronSource app key, and
                            // init runs again before each IronSource load.
                            initIron(activity, id);
                            Tracking.adf_request(activity, Tracking.iron, Tracking.full_ads);
                            // setInterstitialListener is a static setter, so it replaces whatever
                            // interstitial listener an earlier IronSource load or the preload path
                            // installed.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                    Tracking.adf_loaded(activity, Tracking.iron, Tracking.full_ads);
                                    fullAdsListener.onLoaded("iron");
                                    isLoaderAdsSplash = true;
                                    if (!isStartMain) {
                                        showIron(activity);
                                    }
                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    isLoaderAdsSplash = false;
                                    Tracking.adf_error(activity, Tracking.iron, Tracking.full_ads);
                                    LogUtils.log("iron load error :" + ironSourceError.getErrorMessage());
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("iron", ironSourceError.getErrorMessage());
                                    } else {
                                        loadMediationSplashAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }

                                }

                                @Override
                                public void onInterstitialAdOpened() {
                                    Tracking.adf_display(activity, Tracking.iron, Tracking.full_ads);
                                    fullAdsListener.onDisplay("iron");
                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    Tracking.adf_dismiss(activity, Tracking.iron, Tracking.full_ads);
                                    fullAdsListener.onDismiss("iron");
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                    Tracking.adf_display(activity, Tracking.iron, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    // A show failure is only logged; the listener receives no
                                    // callback for it.
                                    LogUtils.log("iron show error :" + ironSourceError.getErrorMessage());
                                }

                                @Override
                                public void onInterstitialAdClicked() {
                                    Tracking.adf_click(activity, Tracking.iron, Tracking.full_ads);
                                }
                            });
                            // loadInterstitial takes no id; what loads is decided by the key just
                            // given to initIron.
                            IronSource.loadInterstitial();
                        }
                    } else {
                        // Only the open-ads and full-ads types are recognized; any other type ends
                        // the walk with this error.
                        fullAdsListener.onError("error_listener", "load and show roai 1");
                    }
                } else {
                    fullAdsListener.onError("error_listener", "load and show roai 2");
                }
            } else {
                // Reached when i is past the end, for example when the walk starts at index 0 on
                // an empty list.
                fullAdsListener.onError("error_listener", "mediaObjects.size() out size");
            }

        } catch (Exception e) {
            // Any exception, such as a null list or a null type field in an entry, ends the walk
            // with the exception text as the message.
            e.printStackTrace();
            fullAdsListener.onError("error_listener", e.toString());
        }
    }

    /**
     * Splash from the single configured entry FullOb.getSplash(). It uses the same guard as
     * loadAndShowMediation. Each loader runs with showOnLoad true, so the ad is shown on load.
     * Failures go directly to the listener with no fallback.
     */
    private void loadAndShow(Activity activity, FullAdsListener fullAdsListener) {
        try {
            if (isLoaderSplash || !Utils.isNetwork(activity) || DataShare.getInstance(activity).isUserPayment()) {
                fullAdsListener.onError("error_listener", "load and show roai");
                return;

            }
            // Set before the null check, so a missing FullOb still blocks later splash attempts.
            isLoaderSplash = true;
            FullOb fullOb = DataShare.getInstance(activity).getFullOb();
            if (fullOb == null) {
                fullAdsListener.onError("error_listener", "fullOb null");
                return;
            }
            // The splash entry is not null-checked; a null entry throws and is reported through
            // the catch as trycatch.
            AdsOb splash = fullOb.getSplash();
            if (splash.isIs_show()) {
                if (splash.getType_ads().equalsIgnoreCase(Utils.OPEN_ADS)) {
                    if (splash.getType_net().equalsIgnoreCase(Utils.NET_ADMOB)) {
                        loadOpenAds(activity, fullAdsListener, splash.getId());
                        return;
                    }
                } else if (splash.getType_ads().equalsIgnoreCase(Utils.FULL_ADS)) {
                    if (splash.getType_net().equalsIgnoreCase(Utils.NET_ADMOB)) {

                        // true makes the AdMob listener show the ad as soon as it loads, provided
                        // the app is in the foreground.
                        loadAdmob(activity, fullAdsListener, splash.getId(), true);
                        return;

                    } else if (splash.getType_net().equalsIgnoreCase(Utils.NET_FAN)) {

                        loadFan(activity, fullAdsListener, splash.getId(), true);
                        return;

                    } else if (splash.getType_net().equalsIgnoreCase(Utils.NET_IRON)) {
                        loadIron(activity, fullAdsListener, splash.getId(), true);
                        return;
                    }
                }
            }
            // A disabled entry, or a type or network with no loader, makes no request.
            fullAdsListener.onError("error_listener", "load and show roai 3");


        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("trycatch", "");
        }

    }


    /**
     * Preloads a full ad for a later showAds call by walking the group's full_xen list from index
     * 0. Paying users get onError with pay and no request is made.
     */
    public void loadAds(Activity activity, final FullAdsListener fullAdsListener) {
        try {
            // Cleared first so that showAds cannot show the network of an earlier preload while
            // this one is pending.
            type_loaded_ads = "";
            if (!DataShare.getInstance(activity).isUserPayment()) {
                // getMediationGroupObject is not null-checked here; if it returns null the call
                // throws and the catch reports trycatch.
                ArrayList<MediaObject> mediaObjects = DataShare.getInstance(activity).getMediationGroupObject().getFull_xen();
                if (mediaObjects != null) {
                    loadMediationAds(mediaObjects, 0, activity, fullAdsListener);
                }
            } else {
                fullAdsListener.onError("pay", "not show");
            }

        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("trycatch", "");
        }

    }

    /**
     * Uses the same ordered fallback as loadMediationSplashAds but never shows on load. Success only
     * records the network in type_loaded_ads for showAds.
     */
    private void loadMediationAds(ArrayList<MediaObject> mediaObjects, int i, Activity activity, final FullAdsListener fullAdsListener) {
        try {
            if (i < mediaObjects.size()) {
                LogUtils.log("load ads full Mediation number:" + i);
                MediaObject mediaObject = mediaObjects.get(i);
                if (mediaObject.isIs_show()) {
                    i++;
                    final int finalI = i;
                    LogUtils.log("load ads full Mediation number2:" + i);
                    String id = mediaObject.getId();
                    // Only full-ads entries are accepted on this path; an open-ads entry ends the
                    // walk with an error.
                    if (mediaObject.getType_ads().equalsIgnoreCase(Utils.FULL_ADS)) {
                        if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_ADMOB)) {
                            LogUtils.log("loadAdmob2 :" + id);
                            Tracking.adf_request(activity, Tracking.admob, Tracking.full_ads);
                            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                }
                            });
                            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
                            mInterstitialAd.setAdUnitId(id);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Tracking.adf_click(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    LogUtils.log("onAdClosed :admob");
                                    fullAdsListener.onDismiss("admob");
                                    Tracking.adf_dismiss(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Cleared on each failure so a showAds call made during the
                                    // fallback finds no network and does nothing.
                                    type_loaded_ads = "";
                                    Tracking.adf_error(activity, Tracking.admob, Tracking.full_ads);
                                    LogUtils.log("onAdFailedToLoad full :admob " + i);
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("admob", "error " + i);
                                    } else {
                                        loadMediationAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Tracking.adf_impress(activity, Tracking.admob, Tracking.full_ads);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    Tracking.adf_loaded(activity, Tracking.admob, Tracking.full_ads);
                                    // Recording the network is what makes showAds choose
                                    // showAdmob; the ad is not shown here.
                                    type_loaded_ads = "admob";
                                    LogUtils.log("onAdLoaded :admob");
                                    fullAdsListener.onLoaded("admob");

                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    Tracking.adf_display(activity, Tracking.admob, Tracking.full_ads);
                                    fullAdsListener.onDisplay("admob");
                                }
                            });
                        } else if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_FAN)) {
                            LogUtils.log("loadFan2 :" + id);
                            AudienceNetworkAds.initialize(activity);
                            Tracking.adf_request(activity, Tracking.fan, Tracking.full_ads);
                            interstitialAdFb = new InterstitialAd(activity, id);
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    fullAdsListener.onDisplay("fan");
                                    Tracking.adf_display(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    fullAdsListener.onDismiss("fan");
                                    Tracking.adf_dismiss(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Same clearing as the AdMob branch, so showAds ignores Fan
                                    // until a later entry loads.
                                    type_loaded_ads = "";
                                    Tracking.adf_error(activity, Tracking.fan, Tracking.full_ads);
                                    LogUtils.log("loadFan :fan "
                                            + adError.getErrorMessage()
                                            + "//" + adError.getErrorCode());
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("fan", "error " + adError.getErrorMessage());
                                    } else {
                                        loadMediationAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    Tracking.adf_loaded(activity, Tracking.fan, Tracking.full_ads);
                                    fullAdsListener.onLoaded("fan");
                                    type_loaded_ads = "fan";
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    Tracking.adf_click(activity, Tracking.fan, Tracking.full_ads);
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    Tracking.adf_impress(activity, Tracking.fan, Tracking.full_ads);
                                }
                            };
                            interstitialAdFb.loadAd(
                                    interstitialAdFb
                                            .buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                        } else if (mediaObject.getType_net().equalsIgnoreCase(Utils.NET_IRON)) {
                            LogUtils.log("loadIron2 :" + id);
                            initIron(activity, id);
                            Tracking.adf_request(activity, Tracking.iron, Tracking.full_ads);
                            // Replaces the global IronSource interstitial listener, including one
                            // set by a splash load, so IronSource interstitial events are
                            // delivered to the listener set most recently.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                    fullAdsListener.onLoaded("iron");
                                    type_loaded_ads = "iron";
                                    Tracking.adf_loaded(activity, Tracking.iron, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    type_loaded_ads = "";
                                    Tracking.adf_error(activity, Tracking.iron, Tracking.full_ads);
                                    LogUtils.log("iron load error :" + ironSourceError.getErrorMessage());
                                    if (finalI >= mediaObjects.size()) {
                                        fullAdsListener.onError("iron", ironSourceError.getErrorMessage());
                                    } else {
                                        loadMediationAds(mediaObjects, finalI, activity, fullAdsListener);
                                    }
                                }

                                @Override
                                public void onInterstitialAdOpened() {
                                    fullAdsListener.onDisplay("iron");
                                    Tracking.adf_display(activity, Tracking.iron, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    Tracking.adf_dismiss(activity, Tracking.iron, Tracking.full_ads);
                                    fullAdsListener.onDismiss("iron");
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                    Tracking.adf_display(activity, Tracking.iron, Tracking.full_ads);
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                                }

                                @Override
                                public void onInterstitialAdClicked() {
                                    Tracking.adf_click(activity, Tracking.iron, Tracking.full_ads);
                                }
                            });
                            IronSource.loadInterstitial();
                        }
                    } else {
                        fullAdsListener.onError("error_listener", "load and show roai 1");
                    }
                } else {
                    fullAdsListener.onError("error_listener", "load and show roai 2");
                }
            } else {
                fullAdsListener.onError("error_listener", "mediaObjects.size() out size");
            }

        } catch (Exception e) {
            e.printStackTrace();
            fullAdsListener.onError("error_listener", e.toString());
        }
    }

    /**
     * Shows the ad preloaded by loadAds, dispatching on type_loaded_ads, and does nothing when it
     * is empty. Each show method still checks the foreground flag, and the listener that was
     * attached at load time receives the display and dismiss events.
     */
    public void showAds(Activity activity) {
        if (type_loaded_ads.equalsIgnoreCase("admob")) {
            showAdmob(activity);
        } else if (type_loaded_ads.equalsIgnoreCase("fan")) {
            showFB(activity);
        } else if (type_loaded_ads.equalsIgnoreCase("iron")) {
            showIron(activity);
        }
    }


    /**
     * Single-entry app-open load for splash with no fallback: a load failure goes straight to the
     * listener.
     */
    private void loadOpenAds(Activity activity, FullAdsListener fullAdsListener, String ids) {
        LogUtils.log("loadOpenAds :" + ids);
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenAd = null;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                fullAdsListener.onLoaded("admob");
                appOpenAd = ad;
                LogUtils.log("onAppOpenAdLoaded :openads");
                // If the app is in the background when the ad arrives, it is kept in appOpenAd but
                // not shown.
                if (DataShare.getInstance(activity).getShowAds()) {
                    showOpenAds(activity, fullAdsListener);
                }
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                fullAdsListener.onError("admob", loadAdError.getMessage());
                LogUtils.log("onAppOpenAdFailedToLoad :openads"
                        + loadAdError.getMessage());
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                activity.getApplicationContext(), ids, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the held app-open ad with a callback that forwards display, dismiss and show failure
     * to the given listener. It does nothing while appOpenAd is null.
     */
    private void showOpenAds(Activity activity, FullAdsListener fullAdsListener) {
        if (appOpenAd != null) {
            // The callback is built for each show, so every show reports to the listener passed
            // with that call.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            fullAdsListener.onDismiss("admob");
                            LogUtils.log("onAdDismissedFullScreenContent :openads");
                            Tracking.adf_dismiss(activity, Tracking.admob, Tracking.open_ads);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            fullAdsListener.onError("admob", adError.getMessage());
                            LogUtils.log("onAdFailedToShowFullScreenContent :openads");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            fullAdsListener.onDisplay("admob");
                            LogUtils.log("onAdShowedFullScreenContent :openads");
                            Tracking.adf_display(activity, Tracking.admob, Tracking.open_ads);
                        }
                    };
            if (activity != null) {
                appOpenAd.show(activity, fullScreenContentCallback);
            }
        }
    }


    /**
     * With showOnLoad true (splash use) the ad is shown as soon as it loads while the app is in the
     * foreground. With showOnLoad false it is only loaded.
     */
    private void loadAdmob(Activity activity, final FullAdsListener fullAdsListener, String ids, final boolean showOnLoad) {
        LogUtils.log("loadAdmob :" + ids);
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Reuses the shared mInterstitialAd field, so a load here replaces any ad preloaded by
        // loadAds.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(ids);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtils.log("onAdClosed :admob");
                fullAdsListener.onDismiss("admob");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtils.log("onAdFailedToLoad :admob " + i);
                // The AdMob error code is passed as part of the message, and no other network is
                // tried.
                fullAdsListener.onError("admob", "error " + i);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtils.log("onAdLoaded :admob");
                fullAdsListener.onLoaded("admob");
                // All three conditions are needed: the ad reports loaded, the app is in the
                // foreground, and the caller asked for show on load.
                if (mInterstitialAd.isLoaded()) {
                    if (DataShare.getInstance(activity).getShowAds()) {
                        if (showOnLoad) {
                            mInterstitialAd.show();
                        }
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                fullAdsListener.onDisplay("admob");
            }
        });
    }

    /**
     * Shows the current mInterstitialAd if it has loaded and the app is in the foreground.
     * Otherwise the call is dropped, not queued.
     */
    private void showAdmob(Activity activity) {
        if (mInterstitialAd.isLoaded()) {
            if (DataShare.getInstance(activity).getShowAds()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Loads an Audience Network interstitial for one placement with no fallback. With showOnLoad
     * true it is shown through showFB once it loads. Errors report the numeric code here, while
     * the mediation paths report the message text.
     */
    private void loadFan(Activity activity, final FullAdsListener fullAdsListener, String ids, final boolean showOnLoad) {

        LogUtils.log("loadFan :" + ids);
        AudienceNetworkAds.initialize(activity);
        interstitialAdFb = new InterstitialAd(activity, ids);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                fullAdsListener.onDisplay("fan");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fullAdsListener.onDismiss("fan");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.log("loadFan :fan "
                        + adError.getErrorMessage()
                        + "//" + adError.getErrorCode());
                fullAdsListener.onError("fan", "error :" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fullAdsListener.onLoaded("fan");
                if (showOnLoad) {
                    showFB(activity);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAdFb.loadAd(
                interstitialAdFb
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Shows only a Fan interstitial that exists and has loaded, and only while in the foreground;
     * in every other case it returns without any callback.
     */
    private void showFB(Activity activity) {
        if (interstitialAdFb != null) {
            if (interstitialAdFb.isAdLoaded()) {
                if (DataShare.getInstance(activity).getShowAds()) {
                    interstitialAdFb.show();
                }
            }
        }
    }

    /**
     * Static because it touches only IronSource's global state and DataShare. Unlike showFB it
     * does not check readiness itself; in this class it is called only after
     * onInterstitialAdReady, or from showAds once type_loaded_ads is iron.
     */
    private static void showIron(Activity context) {

        if (DataShare.getInstance(context).getShowAds()) {
            IronSource.showInterstitial();
        } else {
            LogUtils.log("activity not runinig iron");
        }

    }

    /**
     * Single-entry IronSource load with no fallback. The server key becomes the app key in
     * initIron, and the listener set here replaces any earlier global one.
     */
    private void loadIron(final Activity activity, final FullAdsListener fullAdsListener, String serverKey, final boolean showOnLoad) {
        LogUtils.log("loadIron :" + serverKey);
        initIron(activity, serverKey);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // onLoaded reaches the listener before the show attempt, whether or not showOnLoad
                // is set.
                fullAdsListener.onLoaded("iron");
                if (showOnLoad) {
                    showIron(activity);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {


                fullAdsListener.onError("iron", ironSourceError.getErrorMessage());

            }

            @Override
            public void onInterstitialAdOpened() {
                fullAdsListener.onDisplay("iron");

            }

            @Override
            public void onInterstitialAdClosed() {
                fullAdsListener.onDismiss("iron");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }


    /**
     * Entry point for the native ad chain. Exceptions from reading the config in loadMediation are
     * printed and swallowed here.
     */
    public void loadNt(Activity activity, ViewGroup sharedNativeView) {
        try {
            loadMediation(activity, sharedNativeView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paying users get no native ads. Otherwise the chain starts at index 0 of the native banner
     * list; a null group or list throws, and loadNt catches it.
     */
    public void loadMediation(Activity activity, ViewGroup sharedNativeView) {
        if (!DataShare.getInstance(activity).isUserPayment()) {
            ArrayList<MediationNtBanner> mediationNtBanners = DataShare.getInstance(activity).getMediationNtGroup().getMediationNtBanners();
            loadNtBN(activity, sharedNativeView, 0, mediationNtBanners);
        }
    }

    /**
     * Picks entry i, advances i, and hands the list with the new index to NtA.load or NtBF.load
     * according to the entry's network name; this method does not move on to another entry itself.
     * For i = 0 the first entry is requested and the callee receives 1. An index past the end, or
     * an unknown network name, does nothing.
     */
    public void loadNtBN(Activity activity, ViewGroup sharedNativeView, int i, ArrayList<MediationNtBanner> mediationNtBanners) {

        try {
            if (i < mediationNtBanners.size()) {
                MediationNtBanner mediationNtBanner = mediationNtBanners.get(i);
                String serverKey = mediationNtBanner.getId();
                String types = mediationNtBanner.getType_net();

                i++;
                // Network names are matched here as the literal strings admob and fan, not through
                // the Utils constants used by the full-ad paths.
                if (types.equalsIgnoreCase("admob")) {
                    NtA.load(activity, sharedNativeView, serverKey,i,mediationNtBanners);

                } else if (types.equalsIgnoreCase("fan")) {
                    NtBF.load(activity, sharedNativeView, serverKey,i,mediationNtBanners);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the shared container is hidden rather than left visible.
            sharedNativeView.setVisibility(View.GONE);
        }
    }




}
