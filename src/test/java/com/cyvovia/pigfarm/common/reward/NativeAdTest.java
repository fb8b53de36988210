/*
 * Tests the native ad in the reward dialog: a live load or a cached ad fills the ad container, a
 * failed load shows an error view that retries on a tap, the ad switch hides every ad view, and
 * the show, load and click events are reported.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dbbd.cn.R;

import lib.game.core.common.ads.NativeAdManager;
import lib.game.core.common.util.AdSwitch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdk.ads.core.ad.NativeAd;
import sdk.ads.core.loader.AdLoaderManager;

public class NativeAdTest extends RewardDialogTestBase {
    /**
     * The placement whose ad cache these tests fill, drain and count.
     */
    static final String PLACEMENT = NativeAdManager.getInstance().getPlacement();

    @Test
    public void liveLoadShowsTheAdAndReportsItsEvents() {
        // With an empty cache the dialog loads at once, reports native_will_show and
        // native_load_rightnow, and shows the ad's title and an Open button.
        launch("e", 1, 100, 16, 0, "checkin", 1, true);
        assertEquals(1, events("native_will_show").size());
        assertEquals(1, events("native_load_rightnow").size());
        assertTrue(shown(R.id.ad_container_view) && !shown(R.id.ad_loading_progress_bar) && !shown(R.id.ad_error_view));
        assertEquals(dialog.currentAd.title, text(R.id.title_text));
        assertEquals("Open", text(R.id.download_btn));
        // The real-show event carries a native_ad_duration field.
        assertTrue(events("native_real_did_show").get(0).contains("native_ad_duration="));

        // Two taps, on the download button and on the ad view's first child, leave one
        // native_click event.
        view(R.id.download_btn).performClick();
        ((ViewGroup) dialog.adContainer.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, events("native_click").size());
        // After the ad is shown the placement's cache holds one ad again, fetched here with room
        // for five.
        assertEquals(1, AdLoaderManager.getInstance().fetchCached(PLACEMENT, 5).size());
    }

    @Test
    public void cachedAdShowsAtOnceAndReloadReleasesThePrevious() {
        // A preloaded ad lets the dialog show with no live load event.
        AdLoaderManager.getInstance().preload(1, PLACEMENT);
        launch("e", 1, 100, 16, 0, "s", 1, true);
        assertTrue(events("native_load_rightnow").isEmpty() && shown(R.id.ad_container_view));

        NativeAd first = dialog.currentAd;
        // Reloading keeps one view in the container, and clicks on the replaced ad no longer
        // report.
        dialog.loadAd();
        assertEquals(1, dialog.adContainer.getChildCount());
        first.dispatchClick();
        assertTrue(events("native_click").isEmpty());
        dialog.currentAd.dispatchClick();
        assertEquals(1, events("native_click").size());
    }

    @Test
    public void failedLoadShowsTheErrorAndATapRetries() {
        // With fill off the load fails: only the error view shows, and a toast names the
        // placement.
        AdLoaderManager.getInstance().fill = false;
        launch("e", 1, 100, 16, 0, "s", 1, true);
        assertTrue(shown(R.id.ad_error_view) && !shown(R.id.ad_container_view) && !shown(R.id.ad_loading_progress_bar));
        assertEquals("No ad to show for " + PLACEMENT, ShadowToast.getTextOfLatestToast());

        AdLoaderManager.getInstance().fill = true;
        // Tapping the error view starts a new load at once behind the progress bar; idle lets it
        // finish and fill the container.
        view(R.id.ad_error_view).performClick();
        assertTrue(shown(R.id.ad_loading_progress_bar) && !shown(R.id.ad_error_view));
        idle();
        assertTrue(shown(R.id.ad_container_view) && dialog.adContainer.getChildCount() == 1);
    }

    @Test
    public void nativeAdSwitchedOffHidesAllAdViews() {
        // With native ads disabled no ad view is shown and no will-show event is reported.
        AdSwitch.nativeAdDisabled = true;
        launch("e", 1, 100, 16, 0, "s", 1, true);
        assertFalse(shown(R.id.ad_container_view) || shown(R.id.ad_loading_progress_bar) || shown(R.id.ad_error_view));
        assertTrue(events("native_will_show").isEmpty());
    }

    @Test
    public void dialogShowEventNamesRewardAndEvent() {
        launch("e", 1, 100, 16, 0, "s", 1, true);
        // The show event names a coin reward of event type 16 as Checkin even with source s and
        // carries the value as a double; reward type 3 with event type 99 reports plain
        // RewardAlert_Show.
        assertEquals("RewardAlert_Coin_Show_Checkin {coin=100.0}", events("RewardAlert_Coin_Show_Checkin").get(0));
        launch("e", 3, 5, 99, 0, "s", 1, true);
        assertEquals(1, events("RewardAlert_Show").size());
    }
}
