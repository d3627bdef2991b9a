/*
 * Holds the ad-network strategy configuration: the enabled provider types and, for each ad space
 * id, every usable provider's policy and time, ordered by policy. init loads the config from a
 * private file saved by an earlier server update and falls back to the bundled hz_strategy.json.
 * parseConfig rebuilds both collections, reading providerList first because policy parsing filters
 * against it. updatePolicyFormServce reads a config URL from hz_commoncfg.json on a pool thread,
 * downloads the JSON, and reparses and saves it only when it differs from the saved file.
 */
package com.hz.sdk.core.bll;

import android.text.TextUtils;

import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.net.HttpGet;
import com.hz.sdk.core.model.dto.SdkCommonInfo;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.FileIOUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告网络统一管理，根据策略配置来调用
 */
public class NetWorkSdkManager extends BaseContext {

    public static NetWorkSdkManager instance;

    /**
     * Provider type names from providerList; during policy parsing, any provider type missing from
     * this set is dropped.
     */
    public Set<String> sdkTypes = new HashSet<>();

    /**
     * Outer keys are space ids in parse order. Each inner map is keyed by provider type and
     * iterates from highest to lowest policy.
     */
    public Map<String, Map<String, SdkStrategyInfo>> spaceStrategies = new LinkedHashMap<String, Map<String, SdkStrategyInfo>>();

    public static synchronized NetWorkSdkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkSdkManager.class) {
                instance = new NetWorkSdkManager();
            }
        }
        return instance;
    }

    /**
     * Lives in the app's internal files directory. loadConfig reads this path first, and
     * parseConfig writes here when asked to save.
     */
    private String getConfigFilePath() {
        //私有文件夹下
        return BaseContext.getContext().getFilesDir() + "/hzzt/config.dat";
    }

    /**
     * @MethodName:checkSdkAndSortMapByPolicy
     * @Description: 根据策略排序
     */
    public Map<String, SdkStrategyInfo> checkSdkAndSortMapByPolicy(Map<String, SdkStrategyInfo> sdkStrategies) {

        // Only sorts, always in descending policy order, so the highest policy comes first.
        return sortMapByPolicy(sdkStrategies, false);
    }

    /**
     * @MethodName:sortMapByPolicy
     * @Description:排序策略
     */
    public Map<String, SdkStrategyInfo> sortMapByPolicy(Map<String, SdkStrategyInfo> oriMap, final boolean ascending) {
        // A LinkedHashMap keeps the sorted order when entries are copied back; a HashMap would
        // lose it.
        Map<String, SdkStrategyInfo> sortedMap = new LinkedHashMap<String, SdkStrategyInfo>();
        List<Map.Entry<String, SdkStrategyInfo>> entryList = new ArrayList<Map.Entry<String, SdkStrategyInfo>>(
                oriMap.entrySet());

        // The comparator subtracts policies. For example, descending with policies 3 and 5 gives
        // 5-3=2>0, so the entry with 5 comes first. Collections.sort is stable, so equal policies
        // keep the input iteration order.
        Collections.sort(entryList,
                new Comparator<Map.Entry<String, SdkStrategyInfo>>() {
                    @Override
                    public int compare(Map.Entry<String, SdkStrategyInfo> entry1,
                                       Map.Entry<String, SdkStrategyInfo> entry2) {
                        if (ascending) {
                            //升序
                            return (entry1.getValue().policy - entry2.getValue().policy);
                        } else {
                            //降序
                            return (entry2.getValue().policy - entry1.getValue().policy);
                        }
                    }
                });

        for (Map.Entry<String, SdkStrategyInfo> entry : entryList) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    public void init() {
        loadConfig();
    }

    /**
     * @MethodName:getSdkTypeSet
     * @Description:获取广告源
     */
    public Set<String> getSdkTypeSet() {
        return sdkTypes;
    }

    /**
     * @MethodName: getSpaceStrategyMap
     * @Description: 获取某广位对应 多广告源策略
     */
    public Map<String, SdkStrategyInfo> getSpaceStrategyMap(String spaceId) {

        // Returns null both when nothing is loaded and when spaceId has no entry.
        if (spaceStrategies.size() > 0) {
            return spaceStrategies.get(spaceId);
        }
        return null;
    }

    /**
     * @MethodName: putSpaceStrategies
     * @Description: 更新广告策略类
     */
    private void putSpaceStrategies(String spaceId, Map<String, SdkStrategyInfo> strategies) {
        // Stores a sorted copy, not the HashMap built during parsing.
        Map<String, SdkStrategyInfo> newStrategies = checkSdkAndSortMapByPolicy(strategies);
        spaceStrategies.put(spaceId, newStrategies);
    }

    /**
     * @MethodName:loadConfig
     * @Description:加载广告配置
     */
    private void loadConfig() {
        // A saved server copy wins; the asset is read only when the file read comes back empty.
        String json = FileIOUtils.readFile2String(getConfigFilePath());
        if (TextUtils.isEmpty(json)) {
            json = AssetsUtils.getDataFromAsset(BaseContext.getContext(), "hz_strategy.json");
            if (TextUtils.isEmpty(json)) {
                return;
            }

        }
        // false, because content that was just read from file or asset needs no rewrite.
        parseConfig(json, false);
    }

    private void parseConfig(String json, boolean isSaveToFile) {
        try {
            JSONObject commonContent = new JSONObject(json);
            // Invalid JSON throws in the constructor before these clears, so the old config
            // survives. Otherwise both collections are rebuilt from scratch, providers first,
            // since parseProviderPolicy checks against sdkTypes.
            sdkTypes.clear();
            spaceStrategies.clear();

            //解析广告支持的类型
            parseProviderList(commonContent);

            //解析策略
            parseProviderPolicy(commonContent);

            // Writing happens after parsing, so text that is not valid JSON is never saved. Errors
            // inside the two sub-parsers are caught there, so the file is still written in that
            // case.
            if (isSaveToFile) {
                FileIOUtils.writeFileFromString(getConfigFilePath(), json);
            }
        } catch (Throwable e) {
            LogUtils.e("解析广告策略失败", e);
        }
    }

    private void parseProviderList(JSONObject jsonObject) {
        // 解析广告支持的类型

        try {
            // Expected shape is
            // {"providerList":[...],"providerPolicy":{spaceId:{type:[policy,time]}}}.
            JSONArray typeArray = jsonObject.optJSONArray("providerList");

            for (int i = 0; i < typeArray.length(); i++) {
                String type = typeArray.optString(i);
                sdkTypes.add(type);
            }

        } catch (Throwable e) {
            LogUtils.e("解析广告源类型失败", e);
        }

    }

    private void parseProviderPolicy(JSONObject jsonObject) {
        //解析策略
        try {
            JSONObject policyContent = jsonObject.optJSONObject("providerPolicy");
            Iterator<String> it = policyContent.keys();
            while (it.hasNext()) {
                String spaceId = it.next();
                JSONObject strategiesJson = policyContent.optJSONObject(spaceId);
                Iterator<String> sdkTypesIt = null;
                if (strategiesJson != null) {
                    sdkTypesIt = strategiesJson.keys();
                }
                // Spaces whose value is not a JSON object are skipped.
                if (sdkTypesIt == null) {
                    continue;
                }

                Map<String, SdkStrategyInfo> sdkStrategyInfoMap = new HashMap<String, SdkStrategyInfo>();

                while (sdkTypesIt.hasNext()) {
                    String spaceSdkType = sdkTypesIt.next();
                    // Provider types not listed in providerList are ignored for every space.
                    if (!getSdkTypeSet().contains(spaceSdkType)) {
                        continue;
                    }
                    JSONArray sdkDetailStrategyJson = strategiesJson.optJSONArray(spaceSdkType);
                    SdkStrategyInfo strategy = new SdkStrategyInfo();
                    strategy.sdkSpace = spaceId;
                    strategy.sdkType = spaceSdkType;
                    // Missing arrays or elements default to 0. For example, "typeA":[3] yields
                    // policy 3 and time 0.
                    strategy.policy = sdkDetailStrategyJson != null ? sdkDetailStrategyJson.optInt(0, 0) : 0;
                    strategy.time = sdkDetailStrategyJson != null ? sdkDetailStrategyJson.optInt(1, 0) : 0;


                    // Both values must be positive, so the example above is dropped.
                    if (strategy.policy > 0 && strategy.time > 0) {//必须配置策略才算该sdk可用
                        sdkStrategyInfoMap.put(spaceSdkType, strategy);
                    }

                }

                // A space with no usable provider gets no entry, and getSpaceStrategyMap then
                // returns null for it.
                if (!sdkStrategyInfoMap.isEmpty()) {

                    putSpaceStrategies(spaceId, sdkStrategyInfoMap);

                }
            }

        } catch (Throwable e) {
            LogUtils.e("解析广告位策略失败", e);
        }

    }


    /**
     * @MethodName:updatePolicyFormServce
     * @Description:请求服务器更新策略
     */
    public void updatePolicyFormServce() {

        // Network and file I/O run on a pool thread, and parseConfig then changes the shared
        // collections from that thread.
        TaskManager.getInstance().runOnThreadPool(new Worker() {
            @Override
            public void work(Object... args) {

                try {
                    String sdkJson = AssetsUtils.getDataFromAsset(BaseContext.getContext(), "hz_commoncfg.json");
                    if (TextUtils.isEmpty(sdkJson)) {
                        return;
                    }
                    SdkCommonInfo info = JSON.parseObject(sdkJson, SdkCommonInfo.class);

                    if (info == null || TextUtils.isEmpty(info.configUrl)) {
                        return;
                    }

                    String json = HttpGet.doGet(info.configUrl);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }

                    String localJson = FileIOUtils.readFile2String(getConfigFilePath());
                    // An identical download means no reparse and no write. When the current config
                    // came from the asset, there is no saved file yet, so the first download is
                    // always parsed.
                    if (!TextUtils.isEmpty(localJson) && localJson.equals(json)) {
                        return;
                    }

                    // true saves the download, so the next loadConfig starts from it.
                    parseConfig(json, true);

                } catch (Throwable e) {
                    LogUtils.e("get config fail", e);
                }

            }
        });
    }
}
