/*
 * One countdown step: it decrements the shared secondsLeft and either shows the new number or, at
 * zero, stops the fragment's timer and swaps the timer text for the close button.
 */
package com.cyvovia.pigfarm.common.reward;

import android.view.View;

public class CountdownTick implements Runnable{
    public final CountdownTask countdownTask;

    public CountdownTick(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.secondsLeft--;
        // From the starting 3, the first tick shows 2, the second shows 1, and the third reaches 0
        // and reveals the close button.
        if (countdownTask.secondsLeft == 0) {
            countdownTask.fragment.countdownTimer.cancel();
            countdownTask.timerText.setVisibility(View.GONE);
            countdownTask.closeButton.setVisibility(View.VISIBLE);
        } else {
            countdownTask.timerText.setText(String.valueOf(countdownTask.secondsLeft));
        }
    }
}
