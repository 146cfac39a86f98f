// Stand-in for com.ironsource.mobilcore.MobileCore, which no registry serves: an ad SDK entry
// point that never has an ad ready. Nothing goes to the network.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { STICKEEZ, INTERSTITIAL }

    public static void init(Activity activity, String devHash, LOG_TYPE logType,
            AD_UNITS... adUnits) {
    }

    public static boolean isStickeeReady() {
        return false;
    }

    public static void showStickee(Activity activity) {
    }
}
