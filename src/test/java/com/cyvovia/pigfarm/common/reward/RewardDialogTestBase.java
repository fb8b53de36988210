package com.cyvovia.pigfarm.common.reward;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvovia.pigfarm.MainActivity;

import lib.game.core.common.stats.StatsReporter;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the launcher with a reward and reads what the dialog shows and reports.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RewardDialogTestBase {
    MainActivity activity;
    RewardDialogFragment dialog;

    RewardDialogFragment launch(String eventId, int rewardType, double value, int rewardEventType, int totalCoin,
                                String source, int dialogType, boolean canDoubleReward) {
        Intent intent = new Intent()
                .putExtra("event_id", eventId)
                .putExtra("reward_type", rewardType)
                .putExtra("reward_value", value)
                .putExtra("reward_event_type", rewardEventType)
                .putExtra("total_coin", totalCoin)
                .putExtra("source", source)
                .putExtra("dialog_type", dialogType)
                .putExtra("can_double_reward", canDoubleReward);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        dialog = (RewardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment");
        return dialog;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return dialog.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> events(String name) {
        return logs(StatsReporter.TAG).stream().filter(msg -> msg.startsWith(name + " ")).collect(Collectors.toList());
    }
}
