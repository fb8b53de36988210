package lib.game.core.common.ads;

import android.util.Log;

/**
 * Stand-in for the ad service's native ad manager: names the placement and logs shows and clicks.
 */
public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public String getPlacement() {
        return "RewardNative";
    }

    public void onAdClicked() {
        Log.i("NativeAdManager", "clicked");
    }

    public void onAdShown() {
        Log.i("NativeAdManager", "shown");
    }
}
