/*
 * Base class for per-ad-format stat uploads. getParams merges the common params with an encrypted
 * payload. That payload holds the common encrypt params plus, when records exist, an "eventData"
 * array built by getJSONArray. Each subclass's space type picks both the encryption key and the
 * log label, and the subclass supplies the endpoint path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import android.text.TextUtils;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告行为统计基类
 */

public abstract class BizStatBaseRequest extends BaseRequest {

    private JSet<AdBizInfo> adBizInfoSet;

    public BizStatBaseRequest(JSet<AdBizInfo> adBizInfoSet){
        this.adBizInfoSet = adBizInfoSet;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable{
        Map<String, Object> requestInfo = getCommonParams();
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();

        // A null or empty set leaves out eventData entirely rather than sending an empty array.
        if(adBizInfoSet != null && adBizInfoSet.size() > 0){
            requestInfoTemp.put("eventData", getJSONArray(adBizInfoSet));
        }

        JSONObject jsonObject = new JSONObject(requestInfoTemp);
        String jsonStr = jsonObject.toString();
        LogUtils.d("[stat] " + getSpaceType() +", data: " + jsonStr);
        // The plain JSON is logged before encryption; only the encrypted string goes into the
        // outgoing map.
        String result = getEncryptData(jsonStr, getHttpKey());
        requestInfo.put("data", result);

        return requestInfo;
    }

    /**
     * Maps the space type to its key. A type with no matching case keeps the initial value
     * assigned above.
     */
    private String getHttpKey(){
        String httpKey = "";
        switch (getSpaceType()){
            case "splash":
                httpKey = "YOUR_SPLASH_STAT_KEY";
                break;
            case "interstitial":
                httpKey = "YOUR_INTERSTITIAL_STAT_KEY";
                break;
            case "banner":
                httpKey = "YOUR_BANNER_STAT_KEY";
                break;
            case "rewardedVideo":
                httpKey = "YOUR_REWARDED_VIDEO_STAT_KEY";
                break;
            case "nativeExpress":
                httpKey = "YOUR_NATIVE_EXPRESS_STAT_KEY";
                break;
            case "fullVideo":
                httpKey = "YOUR_FULL_VIDEO_STAT_KEY";
                break;
        }

        return httpKey;
    }

    protected JSONArray getJSONArray(JSet<AdBizInfo> adBizInfoSet) throws Throwable{
        JSONArray jsonArray = new JSONArray();
        if (adBizInfoSet == null) {
            return jsonArray;
        }
        // Each record becomes one JSON object holding adId, plus style and location only when they
        // are non-empty.
        for(AdBizInfo info : adBizInfoSet){
            JSONObject infoJSONObject = new JSONObject();
            infoJSONObject.put("adId", info.adId);
            if(!TextUtils.isEmpty(info.style)){
                infoJSONObject.put("style", info.style);
            }
            if(!TextUtils.isEmpty(info.location)){
                infoJSONObject.put("location", info.location);
            }
            // Sets exactly one counter to 1 for each recognized action type. For example, a click
            // record yields adId with clickNum 1. An unrecognized type still adds an entry with no
            // counter. A null actionType makes the string switch throw a NullPointerException,
            // which propagates out of getParams.
            switch (info.actionType){
                case "HZ_AD_STAT_NODE_SHOW":            // 广告展示
                    infoJSONObject.put("showNum", 1);
                    break;
                case "HZ_AD_STAT_NODE_CLICK":           // 广告点击
                    infoJSONObject.put("clickNum", 1);
                    break;
                case "HZ_AD_STAT_NODE_PLAY_START":
                    infoJSONObject.put("startPlayNum", 1);
                    break;
                case "HZ_AD_STAT_NODE_PLAY_END":
                    infoJSONObject.put("finishPlayNum", 1);
                    break;
                case "HZ_AD_STAT_NODE_CLOSE":
                    infoJSONObject.put("cancelPlayNum", 1);
                    break;
                case "HZ_AD_STAT_NODE_PLAY_REWARD":
                    infoJSONObject.put("rewardPlayNum", 1);
                    break;
            }
            jsonArray.put(infoJSONObject);
        }

        return jsonArray;
    }

    protected abstract String getSpaceType();

}
