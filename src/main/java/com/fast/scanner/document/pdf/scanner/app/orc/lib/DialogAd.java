package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.app.Dialog;

/**
 * The loading dialog shown briefly before an interstitial. Like SplashActivity, its layout is
 * looked up by name.
 */
public class DialogAd extends Dialog {
    public DialogAd(Activity activity) {
        super(activity);
        setContentView(activity.getResources().getIdentifier("custom_dialog", "layout", activity.getPackageName()));
    }
}
