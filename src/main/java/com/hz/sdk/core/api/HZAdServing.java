/*
 * Fans app lifecycle and ad events out to every serving adapter known to AdServingManager, which
 * init sets up first. Each call works on a fresh copy of the configured set, and while the
 * configuration cannot be read that copy is empty, so the calls then do nothing.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.bll.AdServingManager;
import com.hz.sdk.core.model.dto.AdServingInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告投放：每个调用交给 hz_ad_serving.json 里配置的每个投放适配器
 */
public class HZAdServing {

    public static void init(Context context) {
        AdServingManager.getInstance().init(context);
        for (AdServingInfo info : getServingInfos()) {
            // One adapter failing to init is logged and the loop goes on to the next.
            try {
                info.advertisingAdapter.init(context, info.appId);
            } catch (Throwable e) {
                LogUtils.e("[AdServing] init " + info.type + " fail", e);
            }
        }
    }

    public static void onResume(Activity activity) {
        for (AdServingInfo info : getServingInfos()) {
            info.advertisingAdapter.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (AdServingInfo info : getServingInfos()) {
            info.advertisingAdapter.onPause(activity);
        }
    }

    public static void onAdShow() {
        for (AdServingInfo info : getServingInfos()) {
            info.advertisingAdapter.onAdShow();
        }
    }

    public static void onRewardVideo() {
        for (AdServingInfo info : getServingInfos()) {
            info.advertisingAdapter.onRewardVideo();
        }
    }

    /**
     * @param type 投放平台，如 RANGERS
     * @return 该平台的渠道，没有时为空串
     */
    public static String getChannel(Context context, String type) {
        // The first entry whose type matches wins; a null channel from it and an unknown type both
        // give "".
        for (AdServingInfo info : getServingInfos()) {
            if (TextUtils.equals(info.type, type)) {
                String channel = info.advertisingAdapter.getChannel(context);
                return channel == null ? "" : channel;
            }
        }
        return "";
    }

    private static List<AdServingInfo> getServingInfos() {
        try {
            // Copying lets the loops run over a snapshot rather than the manager's live set.
            return new ArrayList<>(AdServingManager.getInstance().getAdServingInfoSet());
        } catch (Throwable e) {
            // 配置仍在加载
            return new ArrayList<>();
        }
    }
}
