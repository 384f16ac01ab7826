package com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation;

import java.util.ArrayList;

/**
 * The parsed mediation config: the ordered splash and interstitial (full_xen) entries and the
 * IronSource app key.
 */
public class MediationGroupObject {
    private ArrayList<MediaObject> splash;
    private ArrayList<MediaObject> full_xen;
    private String iron_id;

    public ArrayList<MediaObject> getSplash() {
        return splash;
    }

    public void setSplash(ArrayList<MediaObject> splash) {
        this.splash = splash;
    }

    public ArrayList<MediaObject> getFull_xen() {
        return full_xen;
    }

    public void setFull_xen(ArrayList<MediaObject> full_xen) {
        this.full_xen = full_xen;
    }

    public String getIron_id() {
        return iron_id;
    }

    public void setIron_id(String iron_id) {
        this.iron_id = iron_id;
    }
}
