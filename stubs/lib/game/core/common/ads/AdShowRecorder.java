package lib.game.core.common.ads;

import android.util.Log;

/**
 * Stand-in for the ad service's show recorder: logs each native show.
 */
public class AdShowRecorder {
    private static final AdShowRecorder INSTANCE = new AdShowRecorder();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public void recordNativeShow() {
        Log.i("AdShowRecorder", "native show");
    }
}
