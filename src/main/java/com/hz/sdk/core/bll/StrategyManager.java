/*
 * Keeps one list of SdkStrategyInfo entries per maCode as the waterfall pool for that ad space. A
 * caller fills a pool once with addAdSourceToWaterFall and later reads it with
 * getRequestWaitingPoolBySpace, both through one shared instance.
 */
package com.hz.sdk.core.bll;

import com.hz.sdk.core.model.dto.SdkStrategyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StrategyManager {
    public static StrategyManager instance;

    public ConcurrentHashMap<String, List<SdkStrategyInfo>> waterFallMap = new ConcurrentHashMap<>();

    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                instance = new StrategyManager();
            }
        }
        return instance;
    }

    /**
     * 添加广告源到等待池
     */
    public synchronized void addAdSourceToWaterFall(String maCode, List<SdkStrategyInfo> list) {
        // A pool that already has entries is kept and the new list is ignored. The objects passed
        // in are stored as they are, and their requestRecordTime is reset to 0.
        List<SdkStrategyInfo> infoList = waterFallMap.get(maCode);
        if (infoList == null || infoList.size() <= 0) {
            infoList = Collections.synchronizedList(new ArrayList<>());
            for (int i = 0; i < list.size(); i++) {
                SdkStrategyInfo strategyInfo = list.get(i);
                strategyInfo.requestRecordTime = 0;//重置请求时间
                infoList.add(strategyInfo);
            }
            waterFallMap.put(maCode, infoList);
        }
    }

    /**
     * 获取广告源等待池
     */
    public synchronized List<SdkStrategyInfo> getRequestWaitingPoolBySpace(String maCode) {
        // Returns the stored synchronized list itself, or null when no pool was added for that
        // maCode.
        return waterFallMap.get(maCode);
    }

}
