package sdk.ads.core.ad.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.ads.core.ad.NativeAd;

/**
 * Stand-in for the ad SDK's native ad view: fills the given views from the ad, reports a tap on
 * the ad as a click and its first showing on screen as the impression.
 */
public class NativeAdView extends FrameLayout {
    private View contentView;
    private TextView titleView;
    private ImageView primaryView;
    private TextView bodyView;
    private TextView actionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setAdTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setAdPrimaryView(ImageView primaryView) {
        this.primaryView = primaryView;
    }

    public void setAdBodyView(TextView bodyView) {
        this.bodyView = bodyView;
    }

    public void setAdActionView(TextView actionView) {
        this.actionView = actionView;
    }

    /** The stand-in's ads carry no ad-choice icon, so this view stays empty. */
    public void setAdChoiceView(ViewGroup choiceView) {
    }

    public void setupViews() {
        removeAllViews();
        addView(contentView);
    }

    public void fillNativeAd(NativeAd ad, String extra) {
        titleView.setText(ad.title);
        bodyView.setText(ad.body);
        actionView.setText(ad.callToAction);
        primaryView.setImageDrawable(new ColorDrawable(ad.imageColor));
        contentView.setOnClickListener(v -> ad.dispatchClick());
        actionView.setOnClickListener(v -> ad.dispatchClick());
        post(ad::dispatchShow);
    }
}
