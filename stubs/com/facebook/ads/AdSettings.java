// Stand-in for Audience Network's AdSettings: test devices mean nothing without network.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
