/*
 * Static entry points that script code calls to record gameplay and business statistics, each
 * forwarding to the matching HZAdStat method. Most methods are thin wrappers that fix an event id
 * constant, such as LEVEL_EVENT_TYPE_START, or fill an optional trailing argument with an empty
 * string before delegating to a fuller overload. Only the two custom-event paths do real work:
 * they turn a JSON array of key/value objects into a map before handing it on. They also catch
 * every error, so a bad payload is only logged and never thrown back to the caller. The class
 * holds no state, so calls can come in any order.
 */
package com.hz.bridge.cocoscreator.analysis;

import android.text.TextUtils;

import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HZActionStatJSBridge {

    //===== 自定义事件
    public static void addCustomEventAction(String eventName, String actionParmStr) {
        // A null or empty name or payload drops the event silently; the text "[]" is not empty, so
        // it still reports the event with an empty map.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(actionParmStr)) {
            return;
        }
        try {
            Map<String, Object> actionParm = new HashMap<>();
            // The payload must be a JSON array of objects, e.g.
            // [{"eventKey":"coin","eventValue":"5"}] yields the map {coin="5"}; a repeated
            // eventKey keeps the last value put.
            JSONArray actionArray = new JSONArray(actionParmStr);
            for (int i = 0; i < actionArray.length(); i++) {
                JSONObject item = actionArray.getJSONObject(i);
                // getString throws when either key is missing, which abandons the whole event
                // rather than skipping only that item.
                String key = item.getString("eventKey");
                String value = item.getString("eventValue");
                LogUtils.d("key:" + key + "   value:" + value);
                actionParm.put(key, value);
            }
            HZAdStat.addCustomEventAction(eventName, actionParm);
        } catch (Throwable th) {
            // Catching Throwable keeps malformed JSON from reaching the script bridge; in that
            // case nothing is sent to HZAdStat.
            LogUtils.e("[action stat] custom event stat, add event fail", th);
        }
    }

    public static void addCustomEventBeginDetails(String eventName, String actionParmStr) {
        // Status 0 marks the begin record and 1 the end record; both share the payload parsing of
        // addCustomEventDetails.
        addCustomEventDetails(eventName, 0, actionParmStr);
    }

    public static void addCustomEventEndDetails(String eventName, String actionParmStr) {
        addCustomEventDetails(eventName, 1, actionParmStr);
    }

    public static void addCustomEventDetails(String eventName, int eventStatus, String actionParmStr) {
        // Same guards and array format as addCustomEventAction; the only difference is that
        // eventStatus is passed along to HZAdStat.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(actionParmStr)) {
            return;
        }
        try {
            Map<String, Object> actionParm = new HashMap<>();
            JSONArray actionArray = new JSONArray(actionParmStr);
            for (int i = 0; i < actionArray.length(); i++) {
                JSONObject item = actionArray.getJSONObject(i);
                String key = item.getString("eventKey");
                String value = item.getString("eventValue");
                LogUtils.d("key:" + key + "   value:" + value);
                actionParm.put(key, value);
            }
            HZAdStat.addCustomEventDetails(eventName, eventStatus, actionParm);
        } catch (Throwable th) {
            LogUtils.e("[action stat] custom event details stat, add event fail", th);
        }
    }

    //===== 授权登录
    public static void addAuthStat(String eventId) {
        // The login type defaults to an empty string when the script gives none.
        addAuthStat(eventId, "");
    }

    public static void addAuthStat(String eventId, String loginType) {
        HZAdStat.addAuthStat(eventId, loginType);
    }

    //===== 关卡
    public static void addLevelStart(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_START");
    }

    public static void addLevelSuccess(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_SUCCESS");
    }

    public static void addLevelFail(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_FAIL");
    }

    public static void addLevelAnswer(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_ANSWER");
    }

    public static void addLevelTip(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_TIP");
    }

    public static void addLevelJump(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_JUMP");
    }

    public static void addLevelBegin(String levelNum) {
        addLevelStat(levelNum, "LEVEL_EVENT_TYPE_BEGIN");
    }

    /**
     * Every level wrapper above routes here with a LEVEL_EVENT_TYPE_* id; levelNum is passed
     * through as text without validation.
     */
    public static void addLevelStat(String levelNum, String eventId) {
        MsgTools.pirntMsg("action stat addLevelStat()---> levelNum: " + levelNum + ", eventId: " + eventId);
        HZAdStat.addLevelStat(levelNum, eventId);
    }

    //===== 加载
    public static void addLoadingStart() {
        // Start and success pass an empty failure type; only addLoadingFail supplies one.
        addLoadingStat("LOADING_EVENT_TYPE_START", "");
    }

    public static void addLoadingSuccess() {
        // Success is reported with the END id; there is no separate SUCCESS id for loading.
        addLoadingStat("LOADING_EVENT_TYPE_END", "");
    }

    public static void addLoadingFail(String failureType) {
        addLoadingStat("LOADING_EVENT_TYPE_FAIL", failureType);
    }

    public static void addLoadingStat(String eventId, String failureType) {
        HZAdStat.addLoadingStat(eventId, failureType);
    }

    //===== 体力
    public static void addPowerExpendOutStat(String eventNum) {
        addPowerStat("POWER_EVENT_TYPE_EXPEND_OUT", eventNum);
    }

    public static void addPowerNormalAddStat(String eventNum) {
        addPowerStat("POWER_EVENT_TYPE_NORMAL_ADD", eventNum);
    }

    public static void addPowerDoubleAddStat(String eventNum) {
        addPowerStat("POWER_EVENT_TYPE_DOUBLE_ADD", eventNum);
    }

    public static void addPowerExpendStat(String eventNum, String eventLevel) {
        addPowerStat("POWER_EVENT_TYPE_EXPEND", eventNum, eventLevel);
    }

    public static void addPowerStat(String eventId, String eventNum) {
        // Power events other than expend carry no level, so eventLevel becomes an empty string.
        addPowerStat(eventId, eventNum, "");
    }

    public static void addPowerStat(String eventId, String eventNum, String eventLevel) {
        HZAdStat.addPowerStat(eventId, eventNum, eventLevel);
    }

    //===== 红包奖励
    public static void addRedElpStat(String redActType, String redStage, String redType, String redAmount, String balance) {
        MsgTools.pirntMsg("action stat addRedElpStat()---> eventId: " + redActType + ", redModType: " + redStage + ", redType: " + redType + ", redAmount: " + redAmount + ", balanceAmount: " + balance);
        HZAdStat.addRedElpStat(redActType, redStage, redType, redAmount, balance);
    }

    //===== 分享
    public static void addShareStat(String eventId, String eventLoc) {
        MsgTools.pirntMsg("action stat addShareStat()---> eventId: " + eventId + ", shareLoc: " + eventLoc);
        HZAdStat.addShareStat(eventId, eventLoc);
    }

    //===== 广告有效点击
    public static void addValidClickStat() {
        HZAdStat.addValidClickStat();
    }

    //===== 提现
    public static void addWithdrawStat(String eventId, String amount, String balance, String modType, String module) {
        // Without a reason the withdraw record gets an empty withdrawReason, which the log labels
        // failType.
        addWithdrawStat(eventId, amount, balance, modType, module, "");
    }

    public static void addWithdrawStat(String eventId, String amount, String balance, String modType, String module, String withdrawReason) {
        MsgTools.pirntMsg("action stat addWithdrawStat()---> eventId: " + eventId + ", amount: " + amount + ", balanceAmount: " + balance + ", modType: " + modType +
                ", module: " + module + ", failType: " + withdrawReason);
        HZAdStat.addWithdrawStat(eventId, amount, balance, modType, module, withdrawReason);
    }
}
