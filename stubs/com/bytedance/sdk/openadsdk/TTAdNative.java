// Stand-in for the TT (Pangle) ad SDK: the ad loader; loads succeed at once and hand back ad objects, an error when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTAdNative {

    public static final int ERROR_CODE_NO_CODE_ID = 1001;
    public static final String ERROR_MSG_NO_CODE_ID = "code id is empty";

    /**
     * The last ad handed back of each type, for a run or test to reach its kept listeners.
     */
    public static final Map<Class<?>, Object> lastAds = new ConcurrentHashMap<>();

    public static <T> T lastAd(Class<T> type) {
        return type.cast(lastAds.get(type));
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, 0xFFFF8F00);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, 0xFF6A1B9A);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, 0xFF2E7D32);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        // Here a load ends on the caller's thread before the call returns, with the ad cached at
        // once, unlike Pangle, which loads and caches the ad over the network later.
        if (noCodeId(adSlot)) {
            listener.onError(ERROR_CODE_NO_CODE_ID, ERROR_MSG_NO_CODE_ID);
            return;
        }
        TTFullScreenVideoAd ad = keep(new TTFullScreenVideoAd(adSlot));
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (noCodeId(adSlot)) {
            listener.onError(ERROR_CODE_NO_CODE_ID, ERROR_MSG_NO_CODE_ID);
            return;
        }
        TTRewardVideoAd ad = keep(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
    }

    /**
     * The timeout is ignored and the ad is handed back at once, so onTimeout is never called,
     * unlike Pangle, which can time out a slow splash load.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (noCodeId(adSlot)) {
            listener.onError(ERROR_CODE_NO_CODE_ID, ERROR_MSG_NO_CODE_ID);
            return;
        }
        listener.onSplashAdLoad(keep(new TTSplashAd(context, adSlot)));
    }

    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener, int color) {
        if (noCodeId(adSlot)) {
            listener.onError(ERROR_CODE_NO_CODE_ID, ERROR_MSG_NO_CODE_ID);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
            ads.add(keep(new TTNativeExpressAd(context, adSlot, color)));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    private static boolean noCodeId(AdSlot adSlot) {
        return adSlot == null || TextUtils.isEmpty(adSlot.codeId);
    }

    private static <T> T keep(T ad) {
        lastAds.put(ad.getClass(), ad);
        return ad;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
