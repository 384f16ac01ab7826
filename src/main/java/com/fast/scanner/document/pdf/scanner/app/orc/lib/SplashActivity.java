/*
 * Shows a layout chosen by name and asks CamManager to load and show a mediation splash ad. Once
 * the ad errors or is dismissed, it moves on to the app's main splash screen. Pause and resume are
 * forwarded to CamManager.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.AdSettings;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;

public class SplashActivity extends Activity {

    /**
     * Set by the first startApp call so the next screen starts once even if both the error and the
     * dismiss callbacks arrive.
     */
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));

        CamManager.getInstance().loadMediationSplash(this, "YOUR_APP_KEY", new FullAdsListener() {
            @Override
            public void onLoaded(String typeNet) {

            }

            @Override
            public void onError(String typeNet, String error) {
                startApp();
            }

            @Override
            public void onDisplay(String typeNet) {

            }

            @Override
            public void onDismiss(String typeNet) {
                startApp();
            }
        });
    }

    private void startApp(){
        if(!isStart) {
            isStart = true;
            // The fully qualified name picks the app's own SplashActivity, a different class with
            // the same simple name; finish removes this one from the back stack.
            startActivity(new Intent(this, com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CamManager.onResume(this);
    }
    private void test(){
        if(LogUtils.debug) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        CamManager.onPause(this);
    }
}
