/*
 * Timer-thread task that, on every firing, hands a CountdownTick to UiThread.post instead of
 * touching the views itself; secondsLeft is the counter that each tick decrements.
 */
package com.cyvovia.pigfarm.common.reward;

import android.view.View;
import android.widget.TextView;

import lib.tools.ui.UiThread;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final RewardDialogFragment fragment;
    public final TextView timerText;
    public final View closeButton;
    /**
     * Starts at 3, and RewardDialogFragment schedules this every 1000 ms, so the close button
     * appears about three seconds after the dialog opens.
     */
    public int secondsLeft = 3;

    public CountdownTask(RewardDialogFragment fragment, TextView timerText, View closeButton) {
        this.fragment = fragment;
        this.timerText = timerText;
        this.closeButton = closeButton;
    }

    @Override
    public void run() {
        UiThread.post(new CountdownTick(this));
    }
}
