/*
 * Tests how reward type, dialog type and the double flag pick the dialog's texts, colours, icons
 * and buttons, that create rejects an unknown reward type, and that updateReward redraws only
 * changed values and stops touching views once dismissed.
 */
package com.cyvovia.pigfarm.common.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dbbd.cn.R;

import org.junit.Test;

public class RewardDialogContentTest extends RewardDialogTestBase {

    @Test
    public void illegalRewardTypeThrowsBeforeAnythingIsShown() {
        launch("e", 1, 10, 16, 0, "s", 1, true);
        // Reward type 5 makes create throw, and after idle the tagged fragment is still the first
        // dialog, so nothing new was added.
        assertThrows(IllegalStateException.class, () ->
                RewardDialogFragment.create(activity.getSupportFragmentManager(), 5, 10, 16, 0, 0, "s", true));
        idle();
        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
    }

    @Test
    public void rewardTypesPickTheirContent() {
        // 99.9 shows cut to 99, not rounded to 100; a coin reward uses coin texts and icons and
        // the regular content view.
        launch("e", 1, 99.9, 16, 0, "s", 1, true);
        assertEquals("99", text(R.id.content_value));
        assertEquals("Coins", text(R.id.content_type));
        assertEquals(R.drawable.reward_double_coin_text_icon, image(R.id.reward_double_btn));
        assertTrue(shown(R.id.big_coin_icon) && !shown(R.id.highest_dog_icon));
        assertTrue(shown(R.id.content_view) && !shown(R.id.content_view_phone));

        // Reward type 2 shows pig value in its own text colour and icon.
        launch("e", 2, 5, 16, 0, "s", 1, true);
        assertEquals("Pig value", text(R.id.content_type));
        assertEquals(0xFF0C7EFF, ((TextView) view(R.id.content_value)).getCurrentTextColor());
        assertEquals(R.drawable.reward_big_pig_value_icon, image(R.id.big_coin_icon));

        // Reward type 4 shows a wallet message and no double button.
        launch("e", 4, 5, 16, 0, "s", 1, true);
        assertEquals("The red packet is in your wallet", text(R.id.content_text));
        assertFalse(shown(R.id.reward_double_btn));

        // Dialog type 3 with reward type 10 and event type 7 switches to the phone content view
        // and the dog icon.
        launch("e", 10, 5, 7, 0, "s", 3, true);
        assertTrue(shown(R.id.highest_dog_icon) && !shown(R.id.big_coin_icon));
        assertTrue(shown(R.id.content_view_phone) && !shown(R.id.content_view));

        // can_double_reward false hides the double button on a coin reward that could otherwise be
        // doubled.
        launch("e", 1, 5, 16, 0, "s", 1, false);
        assertFalse(shown(R.id.reward_double_btn));
    }

    @Test
    public void hpDialogShowsHpContent() {
        // Dialog type 2 uses HP texts and icons and leaves the money estimate empty.
        launch("e", 1, 5, 16, 300, "s", 2, true);
        assertEquals("HP", text(R.id.content_type));
        assertEquals("My HP", text(R.id.my_coin_text));
        assertEquals("", text(R.id.money_value_text));
        assertEquals(R.drawable.reward_big_hp_icon, image(R.id.big_coin_icon));
        assertEquals(R.drawable.reward_double_hp_text_icon, image(R.id.reward_double_btn));
        assertEquals(R.drawable.reward_small_hp_icon, image(R.id.coin_image_view));
    }

    @Test
    public void updateRewardRedrawsOnlyWhatChanged() {
        launch("", 1, 10, 16, 100, "s", 1, true);
        int coinAdds = events("coin_add").size();
        ((TextView) view(R.id.coin_value_text)).setText("unchanged");
        // Same value and total with a new id: the id is stored, but the overwritten total text
        // stays and no coin_add is reported.
        dialog.updateReward("e1", 10, 100);
        assertEquals("e1", dialog.eventId);
        assertEquals("unchanged", text(R.id.coin_value_text));
        assertEquals(coinAdds, events("coin_add").size());

        // A new value and total redraw both, with 300 coins giving ≈0.03 yuan, and report one
        // coin_add.
        dialog.updateReward("e2", 20, 300);
        assertEquals("20", text(R.id.content_value));
        assertEquals("≈0.03 yuan", text(R.id.money_value_text));
        assertEquals(coinAdds + 1, events("coin_add").size());

        // The total view is kept to check it after dismissal, where an update leaves it at 300.
        TextView total = dialog.coinValueText;
        dialog.dismissDialog();
        idle();
        dialog.updateReward("e3", 20, 900);
        assertEquals("300", total.getText().toString());
    }
}
