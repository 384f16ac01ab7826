package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Values of type_ads and type_net in the stored config, the network check and the decoding of the
 * remote config's Base64 values.
 */
public class Utils {
    public static final String OPEN_ADS = "open_ads";
    public static final String FULL_ADS = "full_ads";
    public static final String NET_ADMOB = "admob";
    public static final String NET_FAN = "fan";
    public static final String NET_IRON = "iron";

    public static boolean isNetwork(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String decodeBase64(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
