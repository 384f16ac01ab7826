package com.fast.scanner.document.pdf.scanner.app.orc.lib.ob;

import com.fast.scanner.document.pdf.scanner.app.orc.lib.mediation.MediaObject;

/**
 * One configured ad of the full_ads config: the same fields as a mediation entry (network, ad type,
 * unit id and whether it is shown).
 */
public class AdsOb extends MediaObject {
}
