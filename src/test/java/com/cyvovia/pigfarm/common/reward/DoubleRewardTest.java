/*
 * Tests the double button: with an event id a tap hides the dialog, plays a reward video, has the
 * server add the reward again and shows the new total in the dialog, in PigFarmApplication and to
 * the game. Without an id, offline or with no video, the dialog keeps its values. Server and video
 * answers arrive as posted main-thread tasks, so every check after a tap runs idle first.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvovia.pigfarm.PigFarmApplication;
import com.dbbd.cn.R;

import lib.game.core.common.ads.RewardVideoManager;
import lib.game.core.common.http.api.ApiService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdk.ads.core.ad.NativeAd;

public class DoubleRewardTest extends RewardDialogTestBase {
    /**
     * The start of the message the game receives; the tests append the one total that was set and
     * the closing braces.
     */
    static final String TO_GAME = "NativeBridge.OnGameStatusSuccess {\"data\":{";

    void tapDouble() {
        view(R.id.reward_double_btn).performClick();
    }

    @Test
    public void doubleTapWithoutEventIdOnlyShowsAToast() {
        // An empty event id stops the tap before any click event or video request and only shows a
        // waiting toast.
        launch("", 1, 100, 16, 500, "s", 1, true);
        tapDouble();
        idle();
        assertEquals("The reward is still on its way, try again in a moment", ShadowToast.getTextOfLatestToast());
        assertTrue(events("RewardAlert_Coin_Click").isEmpty() && logs("RewardVideoManager").isEmpty());
    }

    @Test
    public void coinDoubleUpdatesDialogAppAndGame() {
        // The value 100.5 enters the server total as 100, since the server casts it to int, and
        // the dialog shows 200 after the double.
        launch("evt", 1, 100.5, 16, 500, "checkin", 1, true);
        NativeAd firstAd = dialog.currentAd;
        tapDouble();
        // The click is reported at tap time, named for a coin reward of event type 16 (Checkin),
        // and the dialog hides while the video plays.
        assertEquals(1, events("RewardAlert_Coin_Click_Checkin").size());
        assertFalse(dialog.getDialog().isShowing());

        // idle runs the posted reward, close and server answer; the dialog shows again and the
        // server total appears in the coin text, in PigFarmApplication.coinValue and in the game
        // message.
        idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("200", text(R.id.content_value));
        assertEquals(String.valueOf(PigFarmApplication.coinValue), text(R.id.coin_value_text));
        assertEquals(TO_GAME + "\"coin_value\":" + PigFarmApplication.coinValue + "}}", logs("UnityPlayer").get(0));
        // Entry 1 is the double's report, tagged type double, after the coin_add reported before
        // the tap.
        assertTrue(events("coin_add").get(1).contains("\"type\":\"double\""));
        // After a double the dialog reports an ad ready, hides the double button and holds a newly
        // loaded native ad.
        assertTrue(dialog.isAdReady());
        assertFalse(shown(R.id.reward_double_btn));
        assertTrue(dialog.currentAd != null && dialog.currentAd != firstAd);

        // Closing after a double shows no interstitial for any source.
        view(R.id.close_btn).performClick();
        idle();
        assertTrue(logs("InterstitialAdManager").stream().noneMatch(msg -> msg.startsWith("show")));
    }

    @Test
    public void hpDoubleUpdatesTheHpTotal() {
        // Dialog type 2 is HP: 7 doubles to 14, the total goes to hpValue and the game receives
        // hp_value, reported as hp_add.
        launch("evt", 1, 7, 16, 50, "s", 2, true);
        tapDouble();
        idle();
        assertEquals("14", text(R.id.content_value));
        assertEquals(String.valueOf(PigFarmApplication.hpValue), text(R.id.coin_value_text));
        assertEquals(TO_GAME + "\"hp_value\":" + PigFarmApplication.hpValue + "}}", logs("UnityPlayer").get(0));
        assertEquals(1, events("hp_add").size());
    }

    @Test
    public void serverErrorsShowAToastAndLeaveTheDialog() {
        launch("", 1, 100, 16, 500, "s", 1, true);
        // Called directly with an empty id the request reaches the server, which answers code
        // 1001, and its message becomes the toast.
        dialog.requestDoubleReward();
        idle();
        assertEquals("Unknown reward event", ShadowToast.getTextOfLatestToast());

        // Offline the request fails with a network error toast, and the value, total and ad-ready
        // state stay as they were.
        ApiService.getInstance().offline = true;
        dialog.updateReward("evt", 100, 500);
        tapDouble();
        idle();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(R.id.content_value));
        assertEquals("500", text(R.id.coin_value_text));
        assertFalse(dialog.isAdReady());
    }

    @Test
    public void noVideoKeepsTheDoubleButton() {
        // With no video the close comes back unplayed and no reward is granted, so the dialog
        // shows again with its button and value unchanged.
        RewardVideoManager.getInstance().videoAvailable = false;
        launch("evt", 1, 100, 16, 500, "s", 1, true);
        tapDouble();
        idle();
        assertTrue(dialog.getDialog().isShowing() && shown(R.id.reward_double_btn));
        assertEquals("100", text(R.id.content_value));
    }
}
