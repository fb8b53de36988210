/*
 * Base for the reward dialog tests: each test starts MainActivity with the reward in its Intent
 * extras, drains the main looper, then reads views of the dialog found by its tag and the log
 * lines recorded for each tag. Before each test the native ad cache is drained, and after it the
 * ad, server and video switches the tests flip are set back.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovia.pigfarm.MainActivity;

import lib.game.core.common.ads.NativeAdManager;
import lib.game.core.common.ads.RewardVideoManager;
import lib.game.core.common.http.api.ApiService;
import lib.game.core.common.stats.StatsReporter;
import lib.game.core.common.util.AdConfig;
import lib.game.core.common.util.AdSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import sdk.ads.core.loader.AdLoaderManager;

/**
 * Starts the launcher with a reward and reads what the dialog shows and reports.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RewardDialogTestBase {
    /**
     * Replaced on each launch, so later checks read the newest activity and dialog.
     */
    MainActivity activity;
    RewardDialogFragment dialog;

    @Before
    public void emptyAdCache() {
        // Takes up to 100 cached ads for the dialog's placement so that ads preloaded by an
        // earlier test don't carry over.
        AdLoaderManager.getInstance().fetchCached(NativeAdManager.getInstance().getPlacement(), 100);
    }

    @After
    public void restoreSettings() {
        // These are static or singleton settings, which would otherwise carry into the next test.
        AdConfig.interstitialEnabled = true;
        AdSwitch.nativeAdDisabled = false;
        AdLoaderManager.getInstance().fill = true;
        ApiService.getInstance().offline = false;
        RewardVideoManager.getInstance().videoAvailable = true;
    }

    void launch(String eventId, int rewardType, double value, int rewardEventType, int totalCoin,
                String source, int dialogType, boolean canDoubleReward) {
        // Every extra is set here, so MainActivity's fallbacks are never used in these tests.
        Intent intent = new Intent()
                .putExtra("event_id", eventId)
                .putExtra("reward_type", rewardType)
                .putExtra("reward_value", value)
                .putExtra("reward_event_type", rewardEventType)
                .putExtra("total_coin", totalCoin)
                .putExtra("source", source)
                .putExtra("dialog_type", dialogType)
                .putExtra("can_double_reward", canDoubleReward);
        // setup takes the activity through create, start and resume, which opens the dialog; idle
        // then runs the fragment transaction so the lookup by tag finds it.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        dialog = (RewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment");
    }

    static void idle() {
        // Runs every task that is due on the main looper, including posted server and video
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 s of wall-clock time, idling the looper between checks,
        // then fails if the condition still doesn't hold.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    View view(int id) {
        // Looks views up in the dialog's own layout, not in the activity's.
        return dialog.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int image(int id) {
        // Gives the resource id the ImageView's drawable was created from, so tests compare icons
        // by id.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> events(String name) {
        // Matching the name plus a space keeps RewardAlert_Coin_Click from also matching
        // RewardAlert_Coin_Click_Checkin.
        return logs(StatsReporter.TAG).stream().filter(msg -> msg.startsWith(name + " ")).collect(Collectors.toList());
    }
}
