// Stand-in for Flurry's FlurryConfigListener: the answers to fetchConfig and activateConfig.
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
