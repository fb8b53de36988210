package com.cyvovia.pigfarm.common.dialog;

import android.app.Dialog;

import lib.game.core.common.ads.RewardVideoManager;

/**
 * A dialog that hides while a reward video plays and shows again after it.
 */
public abstract class BaseShowAgainAfterAdDialogFragment extends BaseDialogFragment {
    public String source;

    /**
     * Called when the video's reward is earned.
     */
    public abstract void onRewardGranted();

    public void showRewardVideo() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // hide, not dismiss: the fragment and its views stay, so the same dialog can come back
            // after the video.
            dialog.hide();
        }
        RewardVideoManager.getInstance().show(source, new RewardVideoManager.Listener() {
            @Override
            public void onRewarded() {
                onRewardGranted();
            }

            @Override
            public void onClosed(boolean played) {
                onRewardVideoResult(played);
            }
        });
    }

    /**
     * @param played true when the video played, false when none could be shown
     */
    public void onRewardVideoResult(boolean played) {
        // Shown again whether or not the video played. A detached fragment has no dialog, so
        // nothing is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
    }
}
