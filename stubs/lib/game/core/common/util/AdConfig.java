package lib.game.core.common.util;

/**
 * Stand-in for the remote ad settings: plain settings with their defaults.
 */
public class AdConfig {
    public static boolean interstitialEnabled = true;
    public static long interstitialIntervalSeconds = 60;

    public static boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public static long getInterstitialIntervalSeconds() {
        return interstitialIntervalSeconds;
    }
}
