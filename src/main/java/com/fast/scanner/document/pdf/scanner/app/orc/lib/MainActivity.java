package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Ad lifecycle resume runs at creation and on each return, and showAds only displays something if
 * an ad has already finished loading.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CamManager.onResume(this);
        CamTools.showAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CamManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CamManager.onPause(this);
    }
}
