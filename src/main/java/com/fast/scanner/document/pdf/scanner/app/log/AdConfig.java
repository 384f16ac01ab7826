package com.fast.scanner.document.pdf.scanner.app.log;

/**
 * Whether the app preloads interstitials. CamTools.initSettings turns it off in debug.
 */
public class AdConfig {
    public static boolean showAds = true;
}
