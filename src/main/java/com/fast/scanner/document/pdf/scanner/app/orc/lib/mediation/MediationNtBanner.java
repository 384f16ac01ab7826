package com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation;

/**
 * One entry of the native ad list: network (type_net) and unit id.
 */
public class MediationNtBanner {
    private String type_net;
    private String id;

    public String getType_net() {
        return type_net;
    }

    public void setType_net(String type_net) {
        this.type_net = type_net;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
