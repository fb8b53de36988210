package sdk.ads.core.common.error;

/**
 * Stand-in for the ad SDK's load error.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
