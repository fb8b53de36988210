/*
 * Reads a reward from the launching Intent's extras and opens the reward dialog for it through
 * RewardDialogFragment.create, but only on a fresh start.
 */
package com.cyvovia.pigfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvovia.pigfarm.common.reward.RewardDialogFragment;

/**
 * The launcher: shows the reward dialog for the reward given in the Intent's extras.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a saved state the fragment manager brings back the earlier dialog itself, so
        // creating it here would add a second one.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String eventId = intent.getStringExtra("event_id");
        // A missing event id becomes an empty string; other missing extras fall back to reward
        // type 1, value 100, dialog type 1 and doubling allowed, while source stays null.
        RewardDialogFragment.create(getSupportFragmentManager(),
                eventId == null ? "" : eventId,
                intent.getIntExtra("reward_type", 1),
                intent.getDoubleExtra("reward_value", 100),
                intent.getIntExtra("reward_event_type", 0),
                intent.getIntExtra("reward_event_id", 0),
                intent.getIntExtra("total_coin", 0),
                intent.getStringExtra("source"),
                intent.getIntExtra("dialog_type", 1),
                intent.getBooleanExtra("can_double_reward", true));
    }
}
