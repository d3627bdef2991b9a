/*
 * Turns game and SDK events into info objects and hands them to one stat adapter loaded by
 * reflection in init. Every reporting method builds its object only after getAdapter returns
 * non-null, so events reported before init, or after a failed init, are dropped with a debug log.
 * Start and end events for levels, loading and custom details share tags through per-kind maps
 * read and updated in getTag. Timestamps come from System.currentTimeMillis at the moment of each
 * call.
 */
package com.hz.sdk.core.api;

import android.text.TextUtils;

import com.hz.sdk.core.common.base.CustomEventType;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.model.dto.AuthEventInfo;
import com.hz.sdk.core.model.dto.CustomEventDetailsInfo;
import com.hz.sdk.core.model.dto.CustomEventInfo;
import com.hz.sdk.core.model.dto.LevelEventInfo;
import com.hz.sdk.core.model.dto.LoadingEventInfo;
import com.hz.sdk.core.model.dto.PowerEventInfo;
import com.hz.sdk.core.model.dto.RedElpEventInfo;
import com.hz.sdk.core.model.dto.ShareEventInfo;
import com.hz.sdk.core.model.dto.WithdrawEventInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告、SDK行为和游戏事件上报到自有服务器
 */
public class HZAdStat {

    /**
     * Loaded by name in init, so stats flow only when this class is on the class path and can be
     * instantiated.
     */
    public static final String ADAPTER_CLASS_NAME = "com.hz.sdk.analysis.hzzh.api.AdStatAdapter";

    /**
     * Set once by init and read by every reporting method; while it is null, events are dropped.
     */
    private static HZAdStatAdapter adapter;

    // 开始与结束事件用同一个标签配对：每次开始生成新标签，结束沿用最近一次开始的标签
    private static final Map<String, String> levelTags = new HashMap<>();
    /**
     * All loading events share the single key "loading", so only one loading span is tracked at a
     * time.
     */
    private static final Map<String, String> loadingTags = new HashMap<>();
    private static final Map<String, String> customTags = new HashMap<>();

    public static synchronized void init() {
        // Idempotent: once an adapter exists later calls return at once, while a failed attempt
        // leaves adapter null so init can be tried again.
        if (adapter != null) {
            return;
        }
        try {
            // asSubclass throws ClassCastException if the class is not an HZAdStatAdapter, and
            // newInstance needs an accessible no-arg constructor; any such failure is caught
            // below.
            adapter = Class.forName(ADAPTER_CLASS_NAME).asSubclass(HZAdStatAdapter.class).newInstance();
            adapter.init();
        } catch (Throwable e) {
            LogUtils.e("[AdStat] init ad stat adapter fail", e);
        }
    }

    private static HZAdStatAdapter getAdapter() {
        if (adapter == null) {
            LogUtils.d("[AdStat] ad stat adapter is null");
        }
        return adapter;
    }

    //===== 广告展示节点
    public static void addAdStat(String style, String adId, String actionType) {
        // The shorter form passes "" as the location.
        addAdStat(style, adId, actionType, "");
    }

    public static void addAdStat(String style, String adId, String actionType, String location) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        AdBizInfo info = new AdBizInfo();
        info.adId = adId;
        info.style = style;
        info.location = location;
        info.actionType = actionType;
        // Orientation is sampled at the time of this call from the SDK's context.
        info.isPortrait = ScreenUtils.isPortrait(SDKContext.getInstance().getContext());
        adapter.requestAdStat(style, info);
    }

    //===== SDK行为
    public static void addSdkActionStat(String spaceType, String eventType, String location) {
        // Shorter overloads fill adId, adSource and failType with "" and call the full form.
        addSdkActionStat(spaceType, eventType, "", "", location, "");
    }

    public static void addSdkActionStat(String spaceType, String eventType, String adId, String adSource, String location) {
        addSdkActionStat(spaceType, eventType, adId, adSource, location, "");
    }

    public static void addSdkActionStat(String spaceType, String eventType, String adId, String adSource, String location, String failType) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        AdActionInfo info = new AdActionInfo();
        info.adId = adId;
        info.adSource = adSource;
        info.location = location;
        info.eventType = eventType;
        info.failType = failType;
        adapter.requestSdkActionStat(spaceType, info);
    }

    //===== 自定义事件
    public static void addCustomEventAction(String eventKey, Map<String, Object> params) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        CustomEventInfo info = new CustomEventInfo();
        info.eventKey = eventKey;
        // Each custom action gets its own timestamp; params are flattened into key and string
        // value pairs.
        info.timeStamp = System.currentTimeMillis();
        info.eventParams = toEventParams(params);
        adapter.requestCustomEventAction(info);
    }

    /**
     * @param timeType 0 计时开始，1 计时结束
     */
    public static void addCustomEventDetails(String eventKey, int timeType, Map<String, Object> params) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        CustomEventDetailsInfo info = new CustomEventDetailsInfo();
        info.eventKey = eventKey;
        info.timeStamp = System.currentTimeMillis();
        info.eventParams = toEventParams(params);
        info.timeType = timeType;
        // Only timeType 0 opens a new tag; 1 or any other value reuses the last tag for this
        // eventKey, or opens one if none exists.
        info.eventTag = getTag(customTags, eventKey, timeType == 0);
        adapter.requestCustomEventDetails(info);
    }

    //===== 授权登录
    public static void addAuthStat(String eventType, String failType) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        AuthEventInfo info = new AuthEventInfo();
        info.eventType = eventType;
        info.failType = failType;
        adapter.requestAuthStat(info);
    }

    //===== 关卡
    public static void addLevelStat(String levelNum, String eventType) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        LevelEventInfo info = new LevelEventInfo();
        info.levelNum = levelNum;
        info.eventType = eventType;
        // Keyed by levelNum: a start of level "3" at 1000 ms gives tag "3_1000", and later events
        // for "3" reuse it until the next start.
        info.levelTag = getTag(levelTags, levelNum,
                TextUtils.equals(eventType, CustomEventType.LEVEL_EVENT_TYPE_START));
        info.levelTimeStamp = System.currentTimeMillis();
        adapter.requestLevelStat(info);
    }

    //===== 加载
    public static void addLoadingStat(String eventType, String failType) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        LoadingEventInfo info = new LoadingEventInfo();
        info.eventType = eventType;
        // Only LOADING_EVENT_TYPE_START renews the tag; every other loading event reuses it.
        info.eventTag = getTag(loadingTags, "loading",
                TextUtils.equals(eventType, CustomEventType.LOADING_EVENT_TYPE_START));
        info.eventTimeStamp = System.currentTimeMillis();
        info.loadFailType = failType;
        adapter.requestLoadingStat(info);
    }

    //===== 体力
    public static void addPowerStat(String eventType, String powerSurplus, String powerExpend) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // Surplus and expend go through as strings, with no parsing or range check here.
        PowerEventInfo info = new PowerEventInfo();
        info.eventType = eventType;
        info.powerSurplus = powerSurplus;
        info.powerExpend = powerExpend;
        adapter.requestPowerStat(info);
    }

    //===== 红包
    public static void addRedElpStat(String eventType, String redModType, String redType, String redAmount, String balanceAmount) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        RedElpEventInfo info = new RedElpEventInfo();
        info.eventType = eventType;
        info.redModType = redModType;
        info.redType = redType;
        info.redAmount = redAmount;
        info.balanceAmount = balanceAmount;
        adapter.requestRedElpStat(info);
    }

    //===== 分享
    public static void addShareStat(String shareType, String shareLoc) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        ShareEventInfo info = new ShareEventInfo();
        info.shareType = shareType;
        info.shareLoc = shareLoc;
        adapter.requestShareStat(info);
    }

    //===== 广告有效点击
    public static void addValidClickStat() {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.requestValidClickStat();
    }

    //===== 提现
    public static void addWithdrawStat(String eventType, String amount, String balanceAmount, String modType, String module, String failType) {
        HZAdStatAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        WithdrawEventInfo info = new WithdrawEventInfo();
        info.eventType = eventType;
        info.amount = amount;
        info.balanceAmount = balanceAmount;
        info.modType = modType;
        info.module = module;
        info.failType = failType;
        adapter.requestWithdrawStat(info);
    }

    /**
     * A null map yields an empty set; each entry becomes one param whose value goes through
     * String.valueOf, so 5 becomes "5" and null becomes "null".
     */
    private static JSet<CustomEventInfo.CustomEventParam> toEventParams(Map<String, Object> params) {
        JSet<CustomEventInfo.CustomEventParam> set = new JSet<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                CustomEventInfo.CustomEventParam param = new CustomEventInfo.CustomEventParam();
                param.paramKey = entry.getKey();
                param.paramValue = String.valueOf(entry.getValue());
                set.add(param);
            }
        }
        return set;
    }

    private static String getTag(Map<String, String> tags, String key, boolean isStart) {
        // Locking the map makes the read-then-replace step atomic per kind, so concurrent calls
        // see either the old or the new tag.
        synchronized (tags) {
            String tag = tags.get(key);
            // An end with no earlier start still gets a fresh tag, e.g. key "loading" at 2000 ms
            // gives "loading_2000"; two starts in the same millisecond produce equal tags.
            if (isStart || tag == null) {
                tag = key + "_" + System.currentTimeMillis();
                tags.put(key, tag);
            }
            return tag;
        }
    }
}
