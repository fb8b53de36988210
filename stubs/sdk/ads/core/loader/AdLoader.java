package sdk.ads.core.loader;

import java.util.List;

import lib.tools.ui.UiThread;
import sdk.ads.core.ad.NativeAd;
import sdk.ads.core.common.error.AdError;

/**
 * Stand-in for the ad SDK's loader: a live load of native ads for one placement, answered on the
 * main thread unless cancelled first.
 */
public class AdLoader {
    private final String placement;
    private boolean cancelled;

    public interface LoadListener {
        void onAdFinished(AdLoader adLoader, AdError adError);

        void onAdReceived(AdLoader adLoader, List<NativeAd> nativeAds);
    }

    AdLoader(String placement) {
        this.placement = placement;
    }

    public void load(int count, LoadListener listener) {
        UiThread.post(() -> {
            if (cancelled) {
                return;
            }
            List<NativeAd> ads = AdLoaderManager.getInstance().serve(placement, count);
            if (ads.isEmpty()) {
                listener.onAdFinished(this, new AdError("No ad to show for " + placement));
                return;
            }
            listener.onAdReceived(this, ads);
            listener.onAdFinished(this, null);
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
