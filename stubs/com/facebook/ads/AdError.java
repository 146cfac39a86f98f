// Stand-in for com.facebook.ads.AdError, which no registry serves: why an ad did not load.
package com.facebook.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
