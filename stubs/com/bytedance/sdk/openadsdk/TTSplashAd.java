// Stand-in for the TT (Pangle) ad SDK: a splash ad; its view is solid blue.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The listener our adapter sets is kept in a public field, so a run or test plays the user's click,
 * skip or the countdown's end through it, e.g. {@code ad.interactionListener.onAdTimeOver()}.
 * The show is reported when the splash view is attached to a window; the countdown then ends by itself
 * after COUNTDOWN_MILLIS (onAdTimeOver), unless the listener was cleared first.
 */
public class TTSplashAd {

    public static final long COUNTDOWN_MILLIS = 3000;

    public final String codeId;
    public AdInteractionListener interactionListener;
    public boolean shown;

    private final View splashView;

    private final Runnable countdownEnd = new Runnable() {
        @Override
        public void run() {
            if (interactionListener != null) {
                interactionListener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context, AdSlot slot) {
        this.codeId = slot.codeId;
        this.splashView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown && interactionListener != null) {
                            shown = true;
                            interactionListener.onAdShow(splashView, 1);
                            new Handler(Looper.getMainLooper()).postDelayed(countdownEnd, COUNTDOWN_MILLIS);
                        }
                    }
                });
            }
        };
        this.splashView.setBackgroundColor(0xFF1565C0);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
