/*
 * Shows a reward dialog for a granted coin, pig value or HP amount, with a rotating light, a
 * native ad area, a close button revealed after a countdown, and a button that plays a rewarded
 * video to double the reward. create checks the reward type and packs every setting into the
 * arguments Bundle. onCreate copies them into fields, and onViewCreated runs initViews, which
 * binds and styles the views, starts the countdown and calls loadAd. After the double button calls
 * showRewardVideo, the overridden hooks onRewardVideoResult and onRewardGranted react, the latter
 * sending the coin or HP double request according to dialogType. loadAd, showNativeAd and
 * releaseAd share currentAd, adLoader and adContainer, and loadAd calls releaseAd before it takes
 * a new ad.
 */
package com.cyvovia.pigfarm.common.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dbbd.cn.R;
import com.cyvovia.pigfarm.PigFarmApplication;
import com.cyvovia.pigfarm.common.dialog.BaseDialogFragment;
import com.cyvovia.pigfarm.common.dialog.BaseShowAgainAfterAdDialogFragment;
import com.cyvovia.pigfarm.common.http.api.bean.PigStatusBean;
import com.cyvovia.pigfarm.common.http.api.bean.RewardDoubleBean;
import com.cyvovia.pigfarm.common.views.OutlineTextView;
import com.cyvovia.pigfarm.unity.support.NativeAPI;
import com.cyvovia.pigfarm.unity.support.UnityHttpSupport;

import lib.game.core.common.ads.AdShowRecorder;
import lib.game.core.common.ads.InterstitialAdManager;
import lib.game.core.common.ads.NativeAdManager;
import lib.game.core.common.http.api.ApiService;
import lib.game.core.common.http.callback.base.HttpCallback;
import lib.game.core.common.stats.StatsReporter;
import lib.game.core.common.util.AdConfig;
import lib.game.core.common.util.AdSwitch;
import lib.game.core.common.util.MoneyUtils;
import lib.tools.ui.ToastUtil;

import sdk.ads.core.ad.Ad;
import sdk.ads.core.ad.NativeAd;
import sdk.ads.core.ad.view.NativeAdView;
import sdk.ads.core.common.error.AdError;
import sdk.ads.core.loader.AdLoader;
import sdk.ads.core.loader.AdLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.appcloudbox.ads.base.ContainerView.AcbNativeAdPrimaryView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * source, showRewardVideo, dismissDialog, setMaskColor and showDialog are not declared here; they
 * come from the base dialog classes.
 */
public class RewardDialogFragment extends BaseShowAgainAfterAdDialogFragment {
    public ImageView doubleButton;
    /**
     * When false, the last step of initViews hides the double button, overriding any earlier
     * visibility.
     */
    public boolean canDoubleReward;
    /**
     * The double button refuses to act while this is null or empty; updateReward can supply it
     * after the dialog is already showing.
     */
    public String eventId;
    public FrameLayout adContainer;
    public TextView contentValue;
    /**
     * Shown truncated to int, and doubled after truncation: 12.7 is displayed as 12 and then as 24
     * after a successful double.
     */
    public double rewardValue;
    public int rewardEventType;
    /**
     * Only 1, 2, 3, 4 and 10 pass create. 1 and 2 choose coin or pig-value styling, and 4 hides
     * the double button and skips the close interstitial.
     */
    public int rewardType;
    public int rewardEventId;
    /**
     * 1 means the coin dialog with a money line and coin doubling, and 2 means the HP dialog with
     * HP doubling. With 3, initViews leaves both content views as the layout sets them.
     */
    public int dialogType;
    public int totalCoin;
    public TextView coinValueText;
    public TextView moneyValueText;
    /**
     * Daemon timer driving CountdownTask. It stays null for the "lottery" source and is cancelled
     * either by CountdownTick at zero or in onDestroy.
     */
    public Timer countdownTimer;
    public View lightView;
    public Animation lightAnimation;
    public TextView errorView;
    public ProgressBar progressBar;
    public NativeAd currentAd;
    public AdLoader adLoader;
    /**
     * Becomes true only after a double request succeeds; it is read through isAdReady.
     */
    public boolean adReady;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView contentText;
    /**
     * Reset by each loadAd, so at most one click is reported per loaded ad.
     */
    public boolean nativeClickReported = false;
    /**
     * Set once a rewarded video has played, after which closing the dialog no longer offers the
     * interstitial; onCreate clears it.
     */
    public boolean doubleBlocked = false;

    /**
     * Passes an empty eventId, so the double button only shows a toast until updateReward provides
     * a real one. The dialogType is 1.
     */
    public static RewardDialogFragment create(FragmentManager fragmentManager,
                                              int rewardType, double value, int rewardEventType, int rewardEventId, int totalCoin, String source, boolean canDoubleReward) {
        return create(
                fragmentManager,
                "", rewardType, value, rewardEventType, rewardEventId, totalCoin, source, 1, canDoubleReward);
    }

    /**
     * Uses dialogType 1 and always allows doubling.
     */
    public static RewardDialogFragment create(FragmentManager fragmentManager,
                                              String eventId, int rewardType, double value, int rewardEventType, int rewardEventId, int totalCoin, String source) {
        return create(fragmentManager, eventId, rewardType, value, rewardEventType, rewardEventId, totalCoin, source, 1, true);
    }

    /**
     * Validates the type, stores every argument in the Bundle so onCreate can read it back
     * (including after re-creation), shows the dialog, and returns the fragment that has already
     * been handed to showDialog.
     */
    public static RewardDialogFragment create(FragmentManager fragmentManager,
                                              String eventId, int rewardType, double value, int rewardEventType, int rewardEventId, int totalCoin, String source, int dialogType, boolean canDoubleReward) {
        // Any other type throws before a Bundle is built or anything is shown; for example, a
        // rewardType of 5 fails here.
        if (rewardType != 2 &&
                rewardType != 1 &&
                rewardType != 10 &&
                rewardType != 3 &&
                rewardType != 4) {
            throw new IllegalStateException("The reward type of " + rewardType + " is illegal!!!");
        }
        // These keys must match exactly the ones read in onCreate, or the fields fall back to
        // Bundle defaults such as 0, false or null.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_event_id", eventId);
        bundle.putInt("bundle_key_reward_type", rewardType);
        bundle.putDouble("bundle_key_reward_value", value);
        bundle.putInt("bundle_key_reward_event_type", rewardEventType);
        bundle.putInt("bundle_key_reward_event_id", rewardEventId);
        bundle.putInt("bundle_key_total_coin", totalCoin);
        bundle.putString("bundle_key_source", source);
        bundle.putInt("bundle_key_type", dialogType);
        bundle.putBoolean("bundle_key_can_double_reward", canDoubleReward);
        final RewardDialogFragment fragment = new RewardDialogFragment();
        fragment.setArguments(bundle);
        BaseDialogFragment.showDialog(fragment, fragmentManager, "RewardDialogFragment");
        return fragment;
    }

    /**
     * showAdContainer, showError and showLoading each make exactly one of the three ad-area views
     * visible. hideAllViews, used when native ads are switched off, hides all three.
     */
    public final void showAdContainer() {
        adContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public final void showError() {
        adContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        adContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onViewCreated, so the fields copied in onCreate are already set. Later steps
     * override earlier ones, for example dialogType styling after rewardType styling and
     * canDoubleReward at the very end.
     */
    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        // ARGB colour with alpha F2 (242 of 255), about 95 percent opaque black.
        setMaskColor(0xF2000000);

        adContainer = view.findViewById(R.id.ad_container_view);
        progressBar = view.findViewById(R.id.ad_loading_progress_bar);
        errorView = view.findViewById(R.id.ad_error_view);
        // Tapping the error view retries the whole loadAd sequence.
        errorView.setOnClickListener(v -> loadAd());

        TextView contentType = view.findViewById(R.id.content_type);
        ImageView bigCoinIcon = view.findViewById(R.id.big_coin_icon);
        ImageView highestDogIcon = view.findViewById(R.id.highest_dog_icon);
        contentValue = view.findViewById(R.id.content_value);
        // contentValue must be bound on the line above before this call, because
        // refreshContentValue writes to it and also logs a coin-add event.
        refreshContentValue();
        doubleButton = view.findViewById(R.id.reward_double_btn);
        contentText = view.findViewById(R.id.content_text);

        // Types 3 and 10 have no branch here and keep whatever the layout defines.
        if (rewardType == 2) {
            doubleButton.setImageResource(R.drawable.reward_double_pig_value_text_icon);
            bigCoinIcon.setImageResource(R.drawable.reward_big_pig_value_icon);
            contentValue.setTextColor(0xFF0C7EFF);
            contentType.setText(R.string.pig_value);
        } else if (rewardType == 1) {
            doubleButton.setImageResource(R.drawable.reward_double_coin_text_icon);
            contentValue.setTextColor(0xFF343434);
            bigCoinIcon.setImageResource(R.drawable.reward_big_coin_icon);
            contentType.setText(R.string.coin);
        } else if (rewardType == 4) {
            contentText.setText(getActivity().getResources().getString(R.string.reward_redpacket_tip));
            doubleButton.setVisibility(View.GONE);
            contentValue.setTextColor(0xFF343434);
            bigCoinIcon.setImageResource(R.drawable.reward_big_coin_icon);
            contentType.setText(R.string.coin);
        }
        // The highest-dog icon stays only for event type 7, which logRewardEvent names "_Upgrade";
        // every other event type shows the big coin icon instead.
        if (rewardEventType != 7) {
            highestDogIcon.setVisibility(View.GONE);
            bigCoinIcon.setVisibility(View.VISIBLE);
        }
        coinValueText = view.findViewById(R.id.coin_value_text);
        moneyValueText = view.findViewById(R.id.money_value_text);
        // Needs coinValueText and moneyValueText bound first, and it does nothing while the
        // fragment is not attached.
        updateCoinText(totalCoin);
        View close = view.findViewById(R.id.close_btn);
        close.setOnClickListener(v -> {

            // The close-time interstitial requires interstitials to be enabled, a type other than
            // 4, and no rewarded video played yet in this dialog. It is also throttled by the
            // "last_double_time" timestamp in the "shared" preferences.
            if (AdConfig.isInterstitialEnabled() && rewardType != 4 && !doubleBlocked) {
                prefs = getActivity().getSharedPreferences("shared", Context.MODE_PRIVATE);
                long lastDoubleTime = prefs.getLong("last_double_time", 0);

                boolean isAllow = true;
                // A stored 0 means no interstitial has been recorded, so it is allowed. Otherwise,
                // with an interval of 60 s, a timestamp 45 s old gives 45 < 60 and blocks it;
                // 59999 ms truncates to 59 s and still blocks.
                if (lastDoubleTime != 0) {
                    long elapsedSeconds = (System.currentTimeMillis() - lastDoubleTime) / 1000;
                    if (elapsedSeconds < AdConfig.getInterstitialIntervalSeconds()) {
                        isAllow = false;
                    }
                }
                if (isAllow) {
                    prefsEditor = prefs.edit();
                    prefsEditor.putLong("last_double_time", System.currentTimeMillis());
                    // commit writes synchronously, so the new timestamp is stored before the
                    // interstitial and dismissal follow.
                    prefsEditor.commit();
                    NativeAPI.showInterstitialForRewardPage("refuse_double");
                }
            }

            // The dialog closes whether or not an interstitial was shown.
            dismissDialog();
        });
        doubleButton.setOnClickListener(v -> {
            // eventId is still empty when the dialog came from the overload without one and
            // updateReward has not yet run.
            if (!hasEventId()) {
                ToastUtil.showRes(R.string.reward_calling_not_finished);
                return;
            }

            logClick();
            showRewardVideo();
        });
        lightView = view.findViewById(R.id.light_view);
        // Rotates about its own centre, one full turn every 10 s, forever and at constant speed;
        // onDestroy cancels it.
        lightAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lightAnimation.setFillAfter(true);
        lightAnimation.setDuration(10 * 1000);
        lightAnimation.setRepeatCount(Animation.INFINITE);
        lightAnimation.setInterpolator(new LinearInterpolator());
        lightView.startAnimation(lightAnimation);

        TextView timerText = view.findViewById(R.id.close_timer);
        // The "lottery" source shows the close button at once. Other sources get the countdown,
        // first firing after 1 s and then every 1 s on a daemon Timer thread.
        if (TextUtils.equals(source, "lottery")) {
            timerText.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
        } else {
            countdownTimer = new Timer(true);
            countdownTimer.schedule(new CountdownTask(this, timerText, close), 1000, 1000);
        }

        // Runs after the ad container, progress bar and error view are bound, since loadAd and its
        // show methods change their visibility.
        loadAd();

        // The HP dialog replaces the icons and labels chosen by the rewardType branch, because it
        // runs later.
        if (dialogType == 2) {
            bigCoinIcon.setImageResource(R.drawable.reward_big_hp_icon);
            doubleButton.setImageResource(R.drawable.reward_double_hp_text_icon);
            TextView myCoin = view.findViewById(R.id.my_coin_text);
            ImageView smallCoinImageView = view.findViewById(R.id.coin_image_view);
            smallCoinImageView.setImageResource(R.drawable.reward_small_hp_icon);
            myCoin.setText(R.string.my_hp);
            contentType.setText(R.string.hp);
            view.findViewById(R.id.content_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.content_view_phone).setVisibility(View.GONE);
        } else if (dialogType != 3) {
            view.findViewById(R.id.content_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.content_view_phone).setVisibility(View.GONE);
        }

        if (!canDoubleReward) {
            doubleButton.setVisibility(View.GONE);
        }
    }

    /**
     * ecpm, bidding and ad id fall back to -100, -100 and "null" when no ad is passed.
     */
    public final void reportNativeClick(Ad ad) {
        if (!nativeClickReported) {
            StatsReporter.logEvent("native_click",
                    "source", source,
                    "ecpm", ad != null ? ad.getCpmInfo() : -100,
                    "biding", ad != null ? ad.getEcpm() : -100,
                    "adid", ad != null ? ad.getVendorConfig().getAdId() : "null");
            NativeAdManager.getInstance().onAdClicked();
            nativeClickReported = true;
        }
    }

    /**
     * The ad is stored in currentAd first, so releaseAd frees it even when the activity is gone
     * and nothing gets inflated.
     */
    public final void showNativeAd(NativeAd ad) {
        currentAd = ad;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            releaseAd();
            return;
        }
        // Marks this call's time; onAdShow logs the milliseconds until the SDK reports the real
        // show as native_ad_duration.
        final long startTime = System.currentTimeMillis();
        AdShowRecorder.getInstance().recordNativeShow();
        StatsReporter.logEvent("native_did_show",
                "source", source,
                "ecpm", ad != null ? ad.getCpmInfo() : -100,
                "biding", ad != null ? ad.getEcpm() : -100,
                "adid", ad != null ? ad.getVendorConfig().getAdId() : "null");
        NativeAdManager.getInstance().onAdShown();
        // Inflated without attaching, because the NativeAdView wrapping it is what gets added to
        // adContainer.
        View adLayout = LayoutInflater.from(activity).inflate(R.layout.ad_layout, adContainer, false);
        TextView titleTextView = adLayout.findViewById(R.id.title_text);
        TextView contentTextView = adLayout.findViewById(R.id.content_text);
        AcbNativeAdPrimaryView imageView = adLayout.findViewById(R.id.image_view);
        OutlineTextView downloadBtn = adLayout.findViewById(R.id.download_btn);
        FrameLayout adChoiceLayout = adLayout.findViewById(R.id.ad_conner);

        NativeAdView nativeAdView = new NativeAdView(activity);
        nativeAdView.setContentView(adLayout);
        nativeAdView.setAdTitleView(titleTextView);
        nativeAdView.setAdPrimaryView(imageView);
        nativeAdView.setAdBodyView(contentTextView);
        nativeAdView.setAdActionView(downloadBtn);
        nativeAdView.setAdChoiceView(adChoiceLayout);

        // Called after every view role is assigned and before fillNativeAd binds the ad's content
        // into them.
        nativeAdView.setupViews();

        adContainer.addView(nativeAdView);
        nativeAdView.fillNativeAd(ad, "");

        // Clicks go through reportNativeClick, so repeated clicks on the same ad are counted once.
        ad.setNativeAdListener(new NativeAd.NativeAdListener() {
            @Override
            public void onAdClick(Ad clickedAd) {
                reportNativeClick(clickedAd);
            }

            @Override
            public void onAdShow() {
                StatsReporter.logEvent("native_real_did_show",
                        "source", source,
                        "ecpm", ad != null ? ad.getCpmInfo() : -100,
                        "biding", ad != null ? ad.getEcpm() : -100,
                        "native_ad_duration", (float) (System.currentTimeMillis() - startTime),
                        "adid", ad != null ? ad.getVendorConfig().getAdId() : "null");
            }
        });
    }

    /**
     * Builds "RewardAlert" plus a type suffix, the action and an event-type suffix. For example,
     * rewardType 1, "_Show" and event type 16 give "RewardAlert_Coin_Show_Checkin". Unlisted types
     * add no suffix, so rewardType 4 with event type 3 gives "RewardAlert_Show".
     */
    public final void logRewardEvent(String action) {
        StringBuilder eventNameBuilder = new StringBuilder("RewardAlert");
        if (rewardType == 2) {
            eventNameBuilder.append("_Score");
        } else if (rewardType == 1) {
            eventNameBuilder.append("_Coin");
        }
        eventNameBuilder.append(action);
        switch (rewardEventType) {
            case 16:
                eventNameBuilder.append("_Checkin");
                break;
            case 7:
                eventNameBuilder.append("_Upgrade");
                break;
            case 2:
                eventNameBuilder.append("_Treasure");
                break;
            case 5:
                eventNameBuilder.append("_LuckyDraw");
                break;
            case 1:
                eventNameBuilder.append("_DailyTask");
                break;
            case 20:
                eventNameBuilder.append("_GameTask");
                break;
            case 11:
                eventNameBuilder.append("_PitProps");
                break;
            case 12:
                eventNameBuilder.append("_FloatBox");
                break;
        }
        Map<String, String> map = new HashMap<>();
        // The raw double is logged as text, so 50 becomes "50.0".
        map.put("coin", String.valueOf(rewardValue));
        StatsReporter.logEvent(eventNameBuilder.toString(), map);
    }

    /**
     * 当RewardDialogFragment已经创建过的情况下，调用该方法更新数值
     *
     * @param eventId    eventId
     * @param value      最新的奖励数值，如果与目前的值不同将会覆盖
     * @param totalCoin  最新的总金币供金币，如果与目前的值不同将会覆盖
     */
    public void updateReward(String eventId, double value, int totalCoin) {
        // Replaced unconditionally, so passing an empty string disables the double button again.
        this.eventId = eventId;

        // Only a changed value is re-rendered, so refreshContentValue's coin-add event is not
        // logged twice for the same amount. contentValue must already be bound by initViews.
        if (this.rewardValue != value) {
            this.rewardValue = value;
            refreshContentValue();
        }

        if (this.totalCoin != totalCoin) {
            this.totalCoin = totalCoin;
            updateCoinText(totalCoin);
        }
    }

    @Override
    public void onRewardVideoResult(boolean played) {
        if (played) {
            doubleButton.setVisibility(View.GONE);
            loadAd();
            doubleBlocked = true;
        } else {
            doubleButton.setVisibility(View.VISIBLE);
        }
        super.onRewardVideoResult(played);
    }

    @SuppressLint("SetTextI18n")
    public final void updateCoinText(int totalCoin) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        coinValueText.setText(String.valueOf(totalCoin));
        if (dialogType == 1) {
            // Only the coin dialog shows the money estimate: the coin total converted by
            // MoneyUtils.coinToYuan, with "≈" before it and the yuan label after it.
            moneyValueText.setText("≈" + MoneyUtils.coinToYuan(totalCoin) + getResources().getString(R.string.yuan));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRewardGranted() {
        if (dialogType == 1) {
            requestDoubleReward();
        } else if (dialogType == 2) {
            requestHpDouble();
        }

    }

    @Override
    public void onShown() {
        super.onShown();
        logShow();
    }

    /**
     * On code 0 the total is shown, but only when positive, and the content shows the doubled
     * amount. The new total is also stored in PigFarmApplication.coinValue and sent through
     * UnityHttpSupport. A non-zero code toasts the server message, and a transport failure toasts
     * the error text.
     */
    public final void requestDoubleReward() {
        ApiService.getInstance().doubleCoinReward(eventId, rewardType, rewardValue, rewardEventType, rewardEventId,
                new HttpCallback<RewardDoubleBean>() {
                    @Override
                    public void onSuccess(RewardDoubleBean response) {
                        if (response.getCode() == 0) {
                            RewardDoubleBean.DataBean data = response.getData();
                            int totalCoinValue = data.getTotal_coin_value();
                            if (totalCoinValue > 0) {
                                updateCoinText(totalCoinValue);
                            }
                            // The cast binds before the multiplication: 12.7 becomes 12 and then
                            // 24.
                            contentValue.setText(String.valueOf((int) rewardValue * 2));
                            // Logs the undoubled amount with a "double" tag, that is, the extra
                            // coins the doubling added.
                            NativeAPI.logEventCoinAdd(source, (int) rewardValue, "double");
                            adReady = true;

                            PigStatusBean pigStatusBean = new PigStatusBean();
                            pigStatusBean.getData().setCoin_value(data.getTotal_coin_value());
                            PigFarmApplication.coinValue = data.getTotal_coin_value();
                            UnityHttpSupport.instance.sendOutGameStatusMessageSuccess(pigStatusBean);
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(error);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        doubleBlocked = false;
        eventId = bundle.getString("bundle_key_event_id");
        rewardType = bundle.getInt("bundle_key_reward_type");
        rewardValue = bundle.getDouble("bundle_key_reward_value");
        rewardEventType = bundle.getInt("bundle_key_reward_event_type");
        rewardEventId = bundle.getInt("bundle_key_reward_event_id");
        totalCoin = bundle.getInt("bundle_key_total_coin");
        source = bundle.getString("bundle_key_source");
        dialogType = bundle.getInt("bundle_key_type");
        canDoubleReward = bundle.getBoolean("bundle_key_can_double_reward");

        if (AdConfig.isInterstitialEnabled()) {
            // Preloads the interstitial that the close button may show later.
            InterstitialAdManager.getInstance().preload();
        }
    }

    @Override
    public void onDestroy() {
        if (lightAnimation != null) {
            lightAnimation.cancel();
            lightAnimation = null;
        }
        if (lightView != null) {
            lightView.clearAnimation();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        releaseAd();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Mirrors requestDoubleReward for HP. It sends no event type or id, reads getTotal_value, logs
     * a JSON "hp_add" event and stores the total in PigFarmApplication.hpValue.
     */
    public final void requestHpDouble() {
        ApiService.getInstance().doubleHpReward(eventId, rewardType, rewardValue,
                new HttpCallback<RewardDoubleBean>() {
                    @Override
                    public void onSuccess(RewardDoubleBean response) {
                        if (response.getCode() == 0) {
                            RewardDoubleBean.DataBean data = response.getData();
                            int totalHpValue = data.getTotal_value();
                            if (totalHpValue > 0) {
                                updateCoinText(totalHpValue);
                            }
                            contentValue.setText(String.valueOf((int) rewardValue * 2));
                            JSONObject jsonObject = new JSONObject();

                            // JSONObject.put throws for a NaN or infinite rewardValue; the event
                            // is then still logged with the fields added before the failure.
                            try {
                                jsonObject.put("source", source);
                                jsonObject.put("add_num2", rewardValue);
                                jsonObject.put("type", "double");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            StatsReporter.logJsonEvent("hp_add", jsonObject);
                            adReady = true;
                            PigStatusBean pigStatusBean = new PigStatusBean();
                            pigStatusBean.getData().setHp_value(data.getTotal_value());
                            PigFarmApplication.hpValue = data.getTotal_value();
                            UnityHttpSupport.instance.sendOutGameStatusMessageSuccess(pigStatusBean);
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(error);
                    }
                });
    }

    /**
     * Takes at most one cached ad for the native placement and leaves currentAd null when the
     * cache is empty.
     */
    public final void takeCachedAd() {
        List<NativeAd> caches = AdLoaderManager.getInstance().fetchCached(NativeAdManager.getInstance().getPlacement(), 1);
        currentAd = caches.isEmpty() ? null : caches.get(0);
    }

    public final void hideAllViews() {
        adContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public final boolean hasEventId() {
        return !TextUtils.isEmpty(eventId);
    }

    public boolean isAdReady() {
        return adReady;
    }

    public final void loadAd() {
        // With native ads switched off, the whole ad area is hidden and nothing is requested or
        // released.
        if (AdSwitch.isNativeAdDisabled()) {
            hideAllViews();
            return;
        }
        nativeClickReported = false;
        NativeAPI.logEventNativeADWillShow(source);
        showLoading();
        // Clears the previous loader, ad and views first, so a stale loader cannot deliver into
        // the container and old ad views do not pile up beside the new one.
        releaseAd();

        takeCachedAd();
        if (currentAd == null) {
            StatsReporter.logEvent("native_load_rightnow",
                    "source", source);
            Log.e(RewardDialogFragment.class.getSimpleName(), "native_load_rightnow source: " + source);
            adLoader = AdLoaderManager.getInstance().createLoader(NativeAdManager.getInstance().getPlacement());
            // Requests one ad. onAdReceived shows the first ad of a non-empty list, and
            // onAdFinished then refills the cache and switches to either the error view (whose tap
            // retries) or the container.
            adLoader.load(1, new AdLoader.LoadListener() {
                @Override
                public void onAdFinished(AdLoader adLoader, AdError adError) {
                    preloadNextAd();
                    if (adError != null) {
                        ToastUtil.show(adError.getMessage());
                        showError();
                    } else {
                        showAdContainer();
                    }
                }

                @Override
                public void onAdReceived(AdLoader adLoader, List<NativeAd> nativeAds) {
                    if (nativeAds.isEmpty()) {
                        return;
                    }
                    showNativeAd(nativeAds.get(0));
                }
            });
        } else {
            // 缓存不为空 加载 缓存广告
            showNativeAd(currentAd);
            // A cached ad is shown immediately, and a replacement is preloaded for the next
            // loadAd.
            showAdContainer();
            preloadNextAd();
        }
    }

    public final void logClick() {
        logRewardEvent("_Click");
    }

    public final void logShow() {
        logRewardEvent("_Show");
    }

    public void preloadNextAd() {
        // Puts one more ad into the placement's cache so a later takeCachedAd can skip a live
        // load.
        AdLoaderManager.getInstance().preload(1, NativeAdManager.getInstance().getPlacement());
    }

    public final void refreshContentValue() {
        // Displays the value truncated to int and logs a coin-add event on every call, both from
        // initViews and from updateReward.
        contentValue.setText(String.valueOf((int) rewardValue));
        NativeAPI.logEventCoinAdd(source, (int) rewardValue);

    }

    public final void releaseAd() {
        // Each step checks for null, so this can run before initViews has bound adContainer or
        // when nothing is loaded, for example from onDestroy or the early return in showNativeAd.
        if (adLoader != null) {
            adLoader.cancel();
            adLoader = null;
        }
        if (currentAd != null) {
            currentAd.release();
            currentAd = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }
}
