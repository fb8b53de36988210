package sdk.ads.core.ad;

/**
 * Stand-in for the ad SDK's native ad: a placeholder title, body, action and image colour. Its
 * NativeAdView reports taps and the showing to the listener until the ad is released.
 */
public class NativeAd extends Ad {
    public final String title;
    public final String body;
    public final String callToAction;
    public final int imageColor;
    private NativeAdListener listener;

    public interface NativeAdListener {
        void onAdClick(Ad ad);

        void onAdShow();
    }

    public NativeAd(String adId, double cpmInfo, String title, String body, String callToAction, int imageColor) {
        super(adId, cpmInfo);
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.imageColor = imageColor;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void dispatchClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    public void dispatchShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
