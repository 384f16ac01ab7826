// Stand-in for the billing library's logger (com.scanner.d.a.internal.play_billing.zzb): a warning
// line in the log.
package com.scanner.d.a.internal.play_billing;

import android.util.Log;

public class zzb {
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
