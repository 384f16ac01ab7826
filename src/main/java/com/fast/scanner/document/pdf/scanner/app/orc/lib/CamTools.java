/*
 * Static helpers around CamManager for full-screen and native ads in an activity. loadAds
 * registers a listener whose callbacks keep the shared isLoaded flag current and start a new load
 * after each dismissal. showAds only acts once that flag is set, so loadAds must run before
 * showAds can display anything. A DialogAd is shown around each display and closed after one
 * second or when the ad is dismissed.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.fast.scanner.document.pdf.scanner.app.ads.CamSetting;
import com.fast.scanner.document.pdf.scanner.app.log.AdConfig;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;

public class CamTools {
    private static boolean isLoaded = false;
    /**
     * Counts load errors for the whole process and is never reset here, so only the first two
     * errors trigger a retry: error 1 gives count 1 and retries, error 2 gives 2 and retries, and
     * error 3 gives 3 and stops.
     */
    private static int count = 0;
    private static DialogAd dialogAd;

    public static void loadAds(final Activity activity){

        try {
            CamManager.getInstance().loadAds(activity, new FullAdsListener() {
                @Override
                public void onLoaded(String typeNet) {
                    isLoaded = true;
                }

                @Override
                public void onError(String typeNet, String message) {
                    isLoaded = false;
                    count ++;
                    if(count < 3) {
                        loadAds(activity);
                    }
                }

                @Override
                public void onDisplay(String typeNet) {

                }

                @Override
                public void onDismiss(String typeNet) {
                    isLoaded = false;
                    try {
                        if (dialogAd.isShowing()) {
                            dialogAd.dismiss();
                        }
                        // Starts the next load right after a dismissal, so a later showAds call
                        // finds isLoaded set again.
                        loadAds(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            isLoaded = false;
        }
    }

    public static void showAds(final Activity activity){
        if(isLoaded) {
            try {
                dialogAd = new DialogAd(activity);
                dialogAd.setCancelable(true);
                dialogAd.show();

                CamManager.getInstance().showAds(activity);
                // Captures this call's dialog so the delayed dismiss closes it even if a later
                // showAds replaces the static field.
                final DialogAd shown = dialogAd;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (shown.isShowing()) {
                                shown.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showNativeID(Activity activity, String id){
        try {
            // The container is looked up by resource name at runtime, so id is the string name of
            // a view ID in this package.
            ViewGroup viewGroup = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            showNativeView(activity, viewGroup);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showNativeView(Activity activity, ViewGroup viewGroup){
        CamManager.getInstance().loadNt(activity, viewGroup);
    }

    public static void initSettings(Activity activity){
        if(LogUtils.debug){
            AdConfig.showAds = false;
        }
        CamSetting.process(activity);
    }
}
