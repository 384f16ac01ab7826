/*
 * Starts Flurry analytics, fetches its remote config, copies the ad mediation settings from it
 * into DataShare and reports through a FlurryListener. Without network it reports onError at once.
 * Otherwise fetchConfig leads either to onFetchNoChange, which reports success directly, or to
 * onFetchSuccess, which activates the config and triggers onActivateComplete. There parseConfig
 * stores the values and schedules onSuccess. Two static flags shared across calls let parsing
 * happen once per init and keep the no-change path from reporting success twice.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

public class FlurryInit {
    private static boolean isSuccess = false;
    private static boolean isParseData = false;

    public static void init(final Activity activity, final String flurry, final FlurryListener flurryListener) {
        try {
            LogUtils.log("_______________");
            if (Utils.isNetwork(activity)) {
                // Both flags are cleared on every init so a new fetch can parse and report again.
                isParseData = false;
                isSuccess = false;
                LogUtils.log("start init flurry");
                new FlurryAgent.Builder()
                        .withLogEnabled(true)
                        .withCaptureUncaughtExceptions(true)
                        .withLogLevel(Log.VERBOSE)
                        .build(activity, flurry);

                final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
                mFlurryConfig.registerListener(new FlurryConfigListener() {
                    @Override
                    public void onFetchSuccess() {
                        mFlurryConfig.activateConfig();
                    }

                    @Override
                    public void onFetchNoChange() {
                        LogUtils.log("onFetchNoChange Flurry");
                        if (flurryListener != null && !isSuccess) {
                            isSuccess = true;
                            flurryListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFetchError(boolean b) {
                        LogUtils.log("onFetchError Flurry");
                        if (flurryListener != null) {
                            flurryListener.onError("flurry error");
                        }
                    }

                    @Override
                    public void onActivateComplete(boolean b) {
                        LogUtils.log("onActivateComplete Flurry");
                        // isParseData guards against repeated activation callbacks; only the first
                        // stores values and schedules onSuccess, which parseConfig posts itself.
                        if (!isParseData) {
                            parseConfig(activity, mFlurryConfig, flurryListener);
                            if (flurryListener != null && !isSuccess) {
                                isSuccess = true;
                            }
                        }
                    }
                });
                mFlurryConfig.fetchConfig();
            } else {
                flurryListener.onError("no internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseConfig(Activity activity, FlurryConfig mFlurryConfig, FlurryListener flurryListener) {
        try {
            isParseData = true;
            // "-1" is the default when the key is absent, so a missing key leaves the stored value
            // untouched; present values are Base64 decoded before storing.
            String nt = mFlurryConfig.getString("mediation_banner", "-1");
            if (!nt.equals("-1")) {
                DataShare.getInstance(activity).setMediationNtAds(Utils.decodeBase64(nt));
            }

            String mediation = mFlurryConfig.getString("mediation_full", "-1");
            if (!mediation.equals("-1")) {
                DataShare.getInstance(activity).setFullMediationAds(Utils.decodeBase64(mediation));
                // Reads back the configuration just stored; if it fails to parse, the getter
                // returns null and the resulting exception is reported through onError instead of
                // onSuccess.
                CamManager.initIron(activity, DataShare.getInstance(activity).getMediationGroupObject().getIron_id());
            }
            // onSuccess is delayed 200 ms after the values are stored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flurryListener.onSuccess();
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
            flurryListener.onError(e.toString());
        }
    }
}
