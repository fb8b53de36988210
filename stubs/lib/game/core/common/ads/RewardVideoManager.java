package lib.game.core.common.ads;

import android.util.Log;

import lib.tools.ui.UiThread;

/**
 * Stand-in for the ad service's reward videos: no video plays; while videos are available a shown
 * one grants its reward and closes on the main thread, otherwise it closes unplayed.
 */
public class RewardVideoManager {
    private static final RewardVideoManager INSTANCE = new RewardVideoManager();
    public boolean videoAvailable = true;

    public interface Listener {
        void onRewarded();

        void onClosed(boolean played);
    }

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public void show(String source, Listener listener) {
        boolean played = videoAvailable;
        Log.i("RewardVideoManager", "show " + source + ", played: " + played);
        UiThread.post(() -> {
            if (played) {
                listener.onRewarded();
            }
            listener.onClosed(played);
        });
    }
}
