// Stand-in for the TT (Pangle) ad SDK: a rewarded video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * The listener our adapter sets is kept in a public field, so a run or test plays the user's click,
 * reward, video end or close through it, e.g. {@code ad.interactionListener.onRewardVerify(true, 1, "coin")}.
 * Showing reports onAdShow.
 */
public class TTRewardVideoAd {

    public final String codeId;
    public RewardAdInteractionListener interactionListener;
    public boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.codeId = slot.codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        shown = true;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
