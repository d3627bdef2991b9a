// Stand-in for the TT (Pangle) ad SDK: an express ad (banner, interstitial, native express); renders a View of the slot's size in
// one solid colour for each kind: orange banner, purple interstitial, green native express.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The listeners our adapter sets are kept in public fields, so a run or test plays the user's
 * click or close through them, e.g. {@code ad.interactionListener.onAdClicked(ad.getExpressAdView(), 1)}.
 * The show is reported by the ad itself: when its view is attached to a window, or by showInteractionExpressAd.
 */
public class TTNativeExpressAd {

    public final String codeId;
    public ExpressAdInteractionListener interactionListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public boolean shown;
    public boolean destroyed;

    /** the size the slot asked for (setExpressViewAcceptedSize, in dp) */
    public final float width;
    public final float height;

    private final Context context;
    private final int color;
    private View expressView;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.context = context;
        this.color = color;
        this.codeId = slot.codeId;
        this.width = slot.expressWidth;
        this.height = slot.expressHeight;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        if (expressView == null) {
            expressView = new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    float density = getResources().getDisplayMetrics().density;
                    setMeasuredDimension(resolveSize((int) (width * density), widthMeasureSpec),
                            resolveSize((int) (height * density), heightMeasureSpec));
                }

                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            reportShow();
                        }
                    });
                }
            };
            expressView.setBackgroundColor(color);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressView, width, height);
        }
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        reportShow();
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
        dislikeCallback = null;
    }

    private void reportShow() {
        if (shown || destroyed) {
            return;
        }
        shown = true;
        if (interactionListener != null) {
            interactionListener.onAdShow(expressView, 1);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Listener of an interstitial express ad: adds the dismiss.
     */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
