package sdk.ads.core.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.ads.core.ad.NativeAd;

/**
 * Stand-in for the ad SDK's loader manager: placeholder native ads, served while fill is on, and a
 * cache of preloaded ones for each placement.
 */
public class AdLoaderManager {
    private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    private static final int[] IMAGE_COLORS = {0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    private final Map<String, List<NativeAd>> cache = new HashMap<>();
    private int served;
    /** When off, no ads are served and a live load ends with an error. */
    public boolean fill = true;

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<NativeAd> fetchCached(String placement, int count) {
        List<NativeAd> cached = cache.computeIfAbsent(placement, p -> new ArrayList<>());
        List<NativeAd> taken = new ArrayList<>(cached.subList(0, Math.min(count, cached.size())));
        cached.removeAll(taken);
        return taken;
    }

    public AdLoader createLoader(String placement) {
        return new AdLoader(placement);
    }

    public synchronized void preload(int count, String placement) {
        cache.computeIfAbsent(placement, p -> new ArrayList<>()).addAll(serve(placement, count));
    }

    synchronized List<NativeAd> serve(String placement, int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; fill && i < count; i++) {
            served++;
            ads.add(new NativeAd(placement + "-" + served, 1000 + served, "Ad " + served,
                    "A placeholder native ad for " + placement, "Open",
                    IMAGE_COLORS[served % IMAGE_COLORS.length]));
        }
        return ads;
    }
}
