/*
 * Receives FlurryInit.init results: success, or failure with a reason.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

public interface FlurryListener {
    void onSuccess();
    void onError(String error);
}
