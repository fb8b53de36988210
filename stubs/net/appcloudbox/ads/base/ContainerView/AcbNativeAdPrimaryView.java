package net.appcloudbox.ads.base.ContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the ad library's main image view of a native ad.
 */
public class AcbNativeAdPrimaryView extends ImageView {
    public AcbNativeAdPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
