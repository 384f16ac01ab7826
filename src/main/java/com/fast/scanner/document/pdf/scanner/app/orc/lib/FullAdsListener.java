/*
 * Full-screen ad load, error, display and dismiss callbacks, each given a network type.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

public interface FullAdsListener {
    void onLoaded(String typeNet);
    void onError(String typeNet, String error);
    void onDisplay(String typeNet);
    void onDismiss(String typeNet);
}
