/*
 * Seven public methods each pass a fixed action name, with the caller's network and ad type, to
 * one private method. That method joins the three parts with underscores and sends the result to
 * Flurry as a single event. The five constants hold the usual network and ad type values for
 * callers.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * Records each ad event through Flurry as one event named action_network_adtype, for example
 * adf_loaded_fan_full_ads.
 */
public class Tracking {
    /**
     * These values are the same strings as the network and ad type constants in Utils, so callers
     * can use either set and get identical event names.
     */
    public static final String admob = "admob";
    public static final String fan = "fan";
    public static final String iron = "iron";
    public static final String open_ads = "open_ads";
    public static final String full_ads = "full_ads";

    public static void adf_request(Activity activity, String net, String type) {
        log("adf_request", net, type);
    }

    public static void adf_loaded(Activity activity, String net, String type) {
        log("adf_loaded", net, type);
    }

    public static void adf_error(Activity activity, String net, String type) {
        log("adf_error", net, type);
    }

    public static void adf_click(Activity activity, String net, String type) {
        log("adf_click", net, type);
    }

    public static void adf_dismiss(Activity activity, String net, String type) {
        log("adf_dismiss", net, type);
    }

    public static void adf_impress(Activity activity, String net, String type) {
        log("adf_impress", net, type);
    }

    public static void adf_display(Activity activity, String net, String type) {
        log("adf_display", net, type);
    }

    /**
     * A null net or type becomes the text "null" in the event name, because Java string
     * concatenation converts null that way. For example, adf_error with net fan and a null type
     * logs adf_error_fan_null.
     */
    private static void log(String action, String net, String type) {
        FlurryAgent.logEvent(action + "_" + net + "_" + type);
    }
}
