package com.fast.scanner.document.pdf.scanner.app.orc.lib.ob;

/**
 * The parsed nt_ads config: native ad type and unit id.
 */
public class NtOb {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
