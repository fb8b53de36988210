package lib.game.core.common.util;

/**
 * Stand-in for the remote ad switch: a plain setting, native ads on by default.
 */
public class AdSwitch {
    public static boolean nativeAdDisabled = false;

    public static boolean isNativeAdDisabled() {
        return nativeAdDisabled;
    }
}
