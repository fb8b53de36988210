package lib.game.core.common.ads;

import android.util.Log;

/**
 * Stand-in for the ad service's interstitials: no ad is shown; each preload and show is written to
 * the Android log.
 */
public class InterstitialAdManager {
    public static final String TAG = "InterstitialAdManager";
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        Log.i(TAG, "preload");
    }

    public void show(String source) {
        Log.i(TAG, "show " + source);
    }
}
