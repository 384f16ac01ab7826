package com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation;

import java.util.ArrayList;

/**
 * The parsed native ad config: its entries in the order they are tried.
 */
public class MediationNtGroup {
    private ArrayList<MediationNtBanner> mediationNtBanners;

    public ArrayList<MediationNtBanner> getMediationNtBanners() {
        return mediationNtBanners;
    }

    public void setMediationNtBanners(ArrayList<MediationNtBanner> mediationNtBanners) {
        this.mediationNtBanners = mediationNtBanners;
    }
}
