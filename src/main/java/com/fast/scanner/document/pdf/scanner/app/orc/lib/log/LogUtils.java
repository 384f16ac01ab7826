package com.fast.scanner.document.pdf.scanner.app.orc.lib.log;

import android.util.Log;

/**
 * The library's debug switch. Off by default; when on, log writes to the platform log.
 */
public class LogUtils {
    public static boolean debug = false;

    public static void log(String message) {
        if (debug) {
            Log.d("LogUtils", message);
        }
    }
}
