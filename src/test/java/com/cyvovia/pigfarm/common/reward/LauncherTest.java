/*
 * Starts the launcher with a coin reward and checks the dialog's value, total and money estimate.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dbbd.cn.R;

import org.junit.Test;

public class LauncherTest extends RewardDialogTestBase {

    @Test
    public void launcherShowsTheCoinReward() {
        launch("evt-1", 1, 250, 16, 12345, "checkin", 1, true);

        assertTrue(dialog.getDialog().isShowing());
        // Prints what the dialog shows, for reading in the test output.
        System.out.println("Reward dialog: " + text(R.id.content_value) + " " + text(R.id.content_type)
                + ", " + text(R.id.my_coin_text) + " " + text(R.id.coin_value_text) + " " + text(R.id.money_value_text));
        assertEquals("250", text(R.id.content_value));
        assertEquals("12345", text(R.id.coin_value_text));
        // 12345 coins give 1.23 and 300 give 0.03, as with 10,000 coins per yuan shown to two
        // decimals.
        assertEquals("≈1.23 yuan", text(R.id.money_value_text));
    }
}
