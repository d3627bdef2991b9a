// Stand-in for the TT (Pangle) ad SDK: a full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * The listener our adapter sets is kept in a public field, so a run or test plays the user's click,
 * video end or close through it, e.g. {@code ad.interactionListener.onAdClose()}. Showing reports onAdShow.
 */
public class TTFullScreenVideoAd {

    public final String codeId;
    public FullScreenVideoAdInteractionListener interactionListener;
    public boolean shown;

    TTFullScreenVideoAd(AdSlot slot) {
        this.codeId = slot.codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        shown = true;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
