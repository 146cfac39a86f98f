// Stand-in for com.facebook.ads.InterstitialAdListener, which no registry serves: callbacks
// of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
