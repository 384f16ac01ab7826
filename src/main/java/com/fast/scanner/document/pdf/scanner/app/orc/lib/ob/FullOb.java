package com.fast.scanner.document.pdf.scanner.app.orc.lib.ob;

/**
 * The parsed full_ads config: the single splash ad, the single interstitial and the IronSource key.
 */
public class FullOb {
    private AdsOb splash;
    private AdsOb full_xen;
    private String iron;

    public AdsOb getSplash() {
        return splash;
    }

    public void setSplash(AdsOb splash) {
        this.splash = splash;
    }

    public void setFull_xen(AdsOb full_xen) {
        this.full_xen = full_xen;
    }

    public void setIron(String iron) {
        this.iron = iron;
    }
}
