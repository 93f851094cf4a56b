/*
 * Stand-in for the AdMob SDK (not served here): no ads are requested and nothing goes to a network.
 * The callbacks that the app's listeners override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
