// Stand-in for com.facebook.ads.InterstitialAd, which no registry serves: a full-screen ad
// that never has an ad to show. Loading fails at once with "no fill"; nothing goes to the
// network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // Load.
    public void b() {
        if (listener != null) {
            listener.a(this, new AdError(1001, "No fill"));
        }
    }

    // Is an ad loaded?
    public boolean c() {
        return false;
    }

    // Show; there is never anything to show.
    public boolean d() {
        return false;
    }

    // Destroy.
    @Override
    public void a() {
        listener = null;
    }
}
