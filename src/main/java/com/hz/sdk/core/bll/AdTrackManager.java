/*
 * Reports ad events through HZAnalysis.onEvent, each as a tag string plus a map of one or three
 * entries. Each tag is built from a prefix, the channel id, the app version name and code, and a
 * fixed literal, all joined with underscores. Source and error tags also append the adapter's
 * source type. The NODE_ constants are the node names that callers pass, numbered by step. Every
 * method wraps its work in a catch for Throwable, so a reporting failure is logged rather than
 * thrown to the caller.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZAnalysis;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdTrackManager extends BaseContext {

    /**
     * Values for the event parameter of onAdSourceEvent; the number before the underscore gives
     * the step order.
     */
    public static final String NODE_SOURCE_LOAD_START = "1_LoadStart";
    public static final String NODE_SOURCE_LOADED = "2_Loaded";
    public static final String NODE_SOURCE_LOAD_FAIL = "3_LoadFail";
    public static final String NODE_SOURCE_SHOW = "4_Show";
    public static final String NODE_SOURCE_PLAY_START = "5_PlayStart";
    public static final String NODE_SOURCE_PLAY_END = "6_PlayEnd";
    public static final String NODE_SOURCE_PLAY_FAIL = "7_PlayFail";
    public static final String NODE_SOURCE_REWARD = "8_Reward";
    public static final String NODE_SOURCE_CLICK = "9_Click";
    public static final String NODE_SOURCE_CLOSE = "10_Close";

    /**
     * Values for the nodeName parameter of onAdSpaceFlowEvent, numbered by step.
     */
    public static final String NODE_SHOW_FLOW_START = "1_Start";
    public static final String NODE_SHOW_FLOW_LOAD = "2_Loaded";
    public static final String NODE_SHOW_FLOW_INIT_CONTEXT = "3_ContextInit";
    public static final String NODE_SHOW_FLOW_ACTIVITY = "4_Activity";
    public static final String NODE_SHOW_FLOW_AD_CACHE = "5_AdCache";
    public static final String NODE_SHOW_FLOW_AD_ADAPTER = "6_Adapter";
    public static final String NODE_SHOW_FLOW_AD_READY = "7_AdReady";
    public static final String NODE_SHOW_FLOW_SHOW = "8_ShowAd";
    public static final String NODE_SHOW_FLOW_REWARD = "9_Reward";

    /**
     * 上报广告源事件
     *
     * @param adAdapter 广告适配器
     * @param event     事件
     */
    public static void onAdSourceEvent(HZBaseAdAdapter adAdapter, String event) {
        // A null adapter is dropped without logging, since both the tag and the map key come from
        // it.
        if (adAdapter == null) {
            return;
        }

        try {
            // Example: channel c1, version 1.0, code 3 and source type tt give
            // SOURCE_c1_1.0_3_2.5.6_tt. The map then holds the space type mapped to the event,
            // such as splash to 2_Loaded.
            String tag = "SOURCE_" + ParameterManager.getChannelId() + "_"
                    + ParameterManager.getAppVersionName(getContext()) + "_"
                    + ParameterManager.getAppVersionCode(getContext()) + "_" + "2.5.6" + "_"
                    + adAdapter.getAdSourceType();

            String eventType = adAdapter.getSpaceType();

            Map<String, Object> extraData = new HashMap<>();
            extraData.put(eventType, event);

            HZAnalysis.onEvent(tag, extraData);
        } catch (Throwable e) {
            LogUtils.e("[AdTrack], add ad source event fail", e);
        }
    }

    /**
     * 上报广告展示流程事件
     *
     * @param adType   广告类型
     * @param nodeName 节点名称
     */
    public static void onAdSpaceFlowEvent(String adType, String nodeName) {
        try {
            // This tag has no source type, so flow events for one app build share a tag and are
            // told apart by the adType key.
            String tag = "SHOW_" + ParameterManager.getChannelId() + "_"
                    + ParameterManager.getAppVersionName(getContext()) + "_"
                    + ParameterManager.getAppVersionCode(getContext()) + "_" + "2.5.6";

            Map<String, Object> extraData = new HashMap<>();
            extraData.put(adType, nodeName);

            HZAnalysis.onEvent(tag, extraData);
        } catch (Throwable e) {
            LogUtils.e("[AdTrack], add ad space flow event fail", e);
        }
    }

    /**
     * 上报请求失败错误信息
     *
     * @param adAdapter    广告适配器
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     */
    public static void reportAdRequestError(HZBaseAdAdapter adAdapter, String errorCode, String errorMessage) {
        if (adAdapter == null) {
            return;
        }

        try {
            String tag = "ERROR_" + ParameterManager.getChannelId() + "_"
                    + ParameterManager.getAppVersionName(getContext()) + "_"
                    + ParameterManager.getAppVersionCode(getContext()) + "_" + "2.5.6" + "_"
                    + adAdapter.getAdSourceType();

            String spaceInfo = adAdapter.getAdUnitId();
            // An empty unit id still yields a key ending in an underscore, for example
            // rewardedVideo_, so the space type is kept.
            String spaceEvent = adAdapter.getSpaceType() + "_" + (TextUtils.isEmpty(spaceInfo) ? "" : spaceInfo);

            // The value wraps the code in brackets: code 40001 with message timeout gives
            // [40001]_timeout.
            String errorInfo = "[" + errorCode + "]_" + errorMessage;

            Map<String, Object> extraData = new HashMap<>();
            extraData.put(spaceEvent, errorInfo);

            HZAnalysis.onEvent(tag, extraData);
        } catch (Throwable e) {
            LogUtils.e("[Analysis], report ad request error info fail", e);
        }
    }

    /**
     * 上报App初始化信息
     *
     * @param context 上下文
     */
    public static void reportAppInit(Context context) {
        try {
            String appSignatureSHA1 = ParameterManager.getAppSignatureSHA1(context);
            String appRealSha1 = ParameterManager.getAppRealSha1();

            // Valid only when both hashes are non-empty and equal; the result ends the tag as true
            // or false.
            boolean isValid = !TextUtils.isEmpty(appSignatureSHA1) && !TextUtils.isEmpty(appRealSha1) &&
                    TextUtils.equals(appSignatureSHA1, appRealSha1);

            String tag = "INIT_" + ParameterManager.getChannelId() + "_"
                    + ParameterManager.getAppVersionName(context) + "_"
                    + ParameterManager.getAppVersionCode(context) + "_" + "2.5.6" + "_"
                    + isValid;
            Map<String, Object> extraData = new HashMap<>();
            extraData.put("pkgName", context.getPackageName());
            // Null or empty hashes are sent as empty strings, so neither value in the map is null.
            extraData.put("appCurSha1", TextUtils.isEmpty(appSignatureSHA1) ? "" : appSignatureSHA1);
            extraData.put("appRealSha1", TextUtils.isEmpty(appRealSha1) ? "" : appRealSha1);

            HZAnalysis.onEvent(tag, extraData);
        } catch (Throwable e) {
            LogUtils.e("[Analysis], report app init info fail", e);
        }
    }

}
