/*
 * Tests when the reward dialog's close button appears and what closing does: a three-second
 * countdown except for the lottery source, teardown of the timer, light animation and native ad,
 * and an interstitial on close only while enabled and at most once per interval.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dbbd.cn.R;

import lib.game.core.common.util.AdConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CountdownAndCloseTest extends RewardDialogTestBase {

    /**
     * Counts logged interstitial shows for the refuse_double source; preloads and other sources
     * are not counted.
     */
    static long interstitials() {
        return logs("InterstitialAdManager").stream().filter(msg -> msg.equals("show refuse_double")).count();
    }

    /**
     * Closes through the button, runs the queued main-thread work, then checks that the fragment
     * was removed.
     */
    void close() {
        view(R.id.close_btn).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closeShowsAfterThreeSecondsAndNoFurtherTick() throws InterruptedException {
        // The checkin source starts the timer at 3; waitFor sleeps and idles until each tick
        // shows, for up to 5 seconds.
        launch("e", 1, 5, 16, 0, "checkin", 1, true);
        assertEquals("3", text(R.id.close_timer));
        waitFor(() -> text(R.id.close_timer).equals("2"));
        waitFor(() -> text(R.id.close_timer).equals("1"));
        assertFalse(shown(R.id.close_btn));
        waitFor(() -> shown(R.id.close_btn) && !shown(R.id.close_timer));
        // 1.2 s after the button appears the timer text is still 1, so the countdown stopped
        // rather than ticking on to 0.
        Thread.sleep(1200);
        idle();
        assertEquals("1", text(R.id.close_timer));
    }

    @Test
    public void lotteryDialogCanCloseAtOnce() {
        // The lottery source opens with the close button already shown and no countdown timer
        // object.
        launch("e", 1, 5, 16, 0, "lottery", 1, true);
        assertTrue(shown(R.id.close_btn) && !shown(R.id.close_timer));
        assertNull(dialog.countdownTimer);
    }

    @Test
    public void destroyStopsTimerAndLightAndReleasesTheAd() {
        launch("e", 1, 5, 16, 0, "checkin", 1, true);
        // Before closing an ad is held and the light view animates; closing must clear both, the
        // timer too, and empty the ad container.
        assertTrue(dialog.currentAd != null && dialog.lightView.getAnimation() != null);
        close();
        assertNull(dialog.countdownTimer);
        assertNull(dialog.lightView.getAnimation());
        assertNull(dialog.currentAd);
        assertEquals(0, dialog.adContainer.getChildCount());
    }

    @Test
    public void closeShowsAnInterstitialAtMostOncePerInterval() {
        launch("e", 1, 5, 16, 0, "s", 1, true);
        close();
        // The first close shows one interstitial and stamps last_double_time in the "shared"
        // preferences with the current time.
        assertEquals(1, interstitials());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shared", Context.MODE_PRIVATE);
        assertTrue(System.currentTimeMillis() - prefs.getLong("last_double_time", 0) < 5000);
        // A second close right away falls inside the interval, so the count stays at 1.
        launch("e", 1, 5, 16, 0, "s", 1, true);
        close();
        assertEquals(1, interstitials());

        // Moving the stamp 61 s back puts it outside the interval, yet neither a reward type 4
        // close nor a close with interstitials disabled adds a show.
        prefs.edit().putLong("last_double_time", System.currentTimeMillis() - 61_000).commit();
        launch("e", 4, 5, 16, 0, "s", 1, true);
        close();
        AdConfig.interstitialEnabled = false;
        launch("e", 1, 5, 16, 0, "s", 1, true);
        close();
        assertEquals(1, interstitials());

        AdConfig.interstitialEnabled = true;
        // With interstitials enabled again a normal close shows the second one, so neither of the
        // two closes before renewed the stamp.
        launch("e", 1, 5, 16, 0, "s", 1, true);
        close();
        assertEquals(2, interstitials());
    }
}
