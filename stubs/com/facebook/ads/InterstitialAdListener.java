// Stand-in for com.facebook.ads.InterstitialAdListener, which no registry serves: callbacks
// of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener {
    // Loaded.
    void a(Ad ad);

    // Failed to load.
    void a(Ad ad, AdError error);

    // Dismissed.
    void b(Ad ad);

    // Clicked.
    void c(Ad ad);

    // Displayed.
    void d(Ad ad);
}
