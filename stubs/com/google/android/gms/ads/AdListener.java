// Stand-in for the ad SDK's AdListener (not served by any registry here): callbacks that do
// nothing unless overridden. The stand-in never has an ad, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
