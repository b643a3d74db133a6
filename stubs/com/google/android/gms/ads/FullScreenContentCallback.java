// Stand-in for the Google Mobile Ads SDK, which is not served here: the full-screen show
// callback of an interstitial. Its methods are empty and may be overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
