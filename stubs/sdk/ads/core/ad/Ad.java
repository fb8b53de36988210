package sdk.ads.core.ad;

/**
 * Stand-in for the ad SDK's ad: its price figures and the vendor's ad id.
 */
public class Ad {
    private final VendorConfig vendorConfig;
    private final double cpmInfo;

    public Ad(String adId, double cpmInfo) {
        this.vendorConfig = new VendorConfig(adId);
        this.cpmInfo = cpmInfo;
    }

    public double getCpmInfo() {
        return cpmInfo;
    }

    public double getEcpm() {
        return cpmInfo / 1000;
    }

    public VendorConfig getVendorConfig() {
        return vendorConfig;
    }

    public static class VendorConfig {
        private final String adId;

        public VendorConfig(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }
}
