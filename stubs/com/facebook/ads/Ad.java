// Stand-in for com.facebook.ads.Ad, which no registry serves: an ad object the listener is
// handed back.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
