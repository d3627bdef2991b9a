/*
 * Holds ad unit ids per source, keyed by the top-level keys of an id JSON document, and turns them
 * into request parameter maps. init reads the cached file in the app files dir and falls back to
 * the bundled hz_ad.json; it runs only when NetWorkSdkManager reports at least one sdk type.
 * updateSourceAdId fetches a remote copy on the task pool, applies it to the map and caches it to
 * the same file, so the next init starts from the fetched data. The shown methods only add or
 * replace entries.
 */
package com.hz.sdk.core.bll;

import android.text.TextUtils;

import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.net.HttpGet;
import com.hz.sdk.core.model.dto.SdkCommonInfo;
import com.hz.sdk.core.model.dto.SdkIdInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.FileIOUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdSpaceManager extends BaseContext {

    public static AdSpaceManager instance;

    /**
     * Keys are source names taken from the JSON, such as the "tt" and "topon" keys checked in
     * getSdkSourceIdInfo.
     */
    public ConcurrentHashMap<String, SdkIdInfo> sdkSourceIdMap = new ConcurrentHashMap<>();

    public static synchronized AdSpaceManager getInstance() {
        if (instance == null) {
            synchronized (AdSpaceManager.class) {
                instance = new AdSpaceManager();
            }
        }

        return instance;
    }

    public SdkIdInfo getSdkSourceId(String key) {
        return sdkSourceIdMap.get(key);
    }

    /**
     * Returns an empty map when the key has no entry. Otherwise app_id is always set, and unit_id
     * comes from the field matching spaceType; an unknown spaceType leaves unit_id out. For
     * example, key "topon" with spaceType "splash" yields app_id, unit_id taken from splashId, and
     * app_key.
     */
    public Map<String, Object> getSdkSourceIdInfo(String key, String spaceType) {
        Map<String, Object> idInfo = new HashMap<>();
        SdkIdInfo sdkIdInfo = getSdkSourceId(key);
        if (sdkIdInfo != null) {
            idInfo.put("app_id", sdkIdInfo.appId);
            switch (spaceType) {
                case "splash": {
                    idInfo.put("unit_id", sdkIdInfo.splashId);
                    break;
                }
                case "interstitial": {
                    idInfo.put("unit_id", sdkIdInfo.interstitialId);
                    break;
                }
                case "rewardedVideo": {
                    idInfo.put("unit_id", sdkIdInfo.rewardedVideoId);
                    break;
                }
                case "fullVideo": {
                    idInfo.put("unit_id", sdkIdInfo.fullVideoId);
                    break;
                }
                case "native": {
                    idInfo.put("unit_id", sdkIdInfo.nativeId);
                    break;
                }
                case "nativeExpress": {
                    idInfo.put("unit_id", sdkIdInfo.nativeExpressId);
                    break;
                }
                case "banner": {
                    idInfo.put("unit_id", sdkIdInfo.bannerId);
                    // Only the "tt" source adds the sized banner ids, each under unit_id_ plus its
                    // size suffix, and only when it is non-empty.
                    if (key.equals("tt")) {
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_90)) {
                            idInfo.put("unit_id_600_90", sdkIdInfo.banner_id_600_90);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_150)) {
                            idInfo.put("unit_id_600_150", sdkIdInfo.banner_id_600_150);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_260)) {
                            idInfo.put("unit_id_600_260", sdkIdInfo.banner_id_600_260);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_300)) {
                            idInfo.put("unit_id_600_300", sdkIdInfo.banner_id_600_300);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_400)) {
                            idInfo.put("unit_id_600_400", sdkIdInfo.banner_id_600_400);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_600_500)) {
                            idInfo.put("unit_id_600_500", sdkIdInfo.banner_id_600_500);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_640_100)) {
                            idInfo.put("unit_id_640_100", sdkIdInfo.banner_id_640_100);
                        }
                        if (!TextUtils.isEmpty(sdkIdInfo.banner_id_690_388)) {
                            idInfo.put("unit_id_690_388", sdkIdInfo.banner_id_690_388);
                        }
                    }
                    break;
                }
            }

            if (key.equals("topon")) {
                idInfo.put("app_key", sdkIdInfo.appKey);
            }
        }

        return idInfo;
    }

    /**
     * Returns null when the key is absent, which putSdkIdInfo treats as nothing to store.
     */
    private SdkIdInfo parseSdkIdInfo(JSONObject jsonObject, String SdkType) throws Throwable {
        SdkIdInfo sdkIdInfo = null;
        if (jsonObject.has(SdkType)) {
            JSONObject sdkIdJson = jsonObject.getJSONObject(SdkType);
            sdkIdInfo = JSON.parseObject(sdkIdJson, SdkIdInfo.class);
        }

        return sdkIdInfo;
    }

    private String getLocalFilePath() {
        // loadLocalAdIds reads this same path and updateSourceAdId writes it.
        return getContext().getFilesDir() + "/hzzt/AdIdInfo.dat";
    }

    public void init() {
        loadLocalAdIds();
    }

    private void loadLocalAdIds() {
        // With no sdk types registered nothing is loaded, so getSdkSourceIdInfo returns empty maps
        // until a later call fills the map.
        if (NetWorkSdkManager.getInstance().getSdkTypeSet().isEmpty()) {
            return;
        }

        String dataText = FileIOUtils.readFile2String(getLocalFilePath());

        // The cached file takes precedence; the bundled asset is used only when reading the file
        // yields empty text.
        if (TextUtils.isEmpty(dataText)) {
            dataText = AssetsUtils.getDataFromAsset(AdSpaceManager.this.getContext(), "hz_ad.json");
            if (TextUtils.isEmpty(dataText)) {
                return;
            }
        }

        applyAdIdJson(dataText);
    }

    /**
     * synchronized so the init path and the pool worker in updateSourceAdId apply documents one at
     * a time. Keys absent from a new document keep their earlier entries. A malformed document is
     * logged as a whole; a bad single entry is logged in putSdkIdInfo and the rest still load.
     */
    private synchronized void applyAdIdJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String SdkType = iterator.next();
                putSdkIdInfo(jsonObject, SdkType);
            }
        } catch (Throwable e) {
            LogUtils.e("解析本地广告ID失败", e);
        }
    }

    private void putSdkIdInfo(JSONObject jsonObject, String key) {
        try {
            SdkIdInfo sdkIdInfo = parseSdkIdInfo(jsonObject, key);
            if (sdkIdInfo != null) {
                sdkSourceIdMap.put(key, sdkIdInfo);
            }
        } catch (Throwable e) {
            LogUtils.e("解析本地广告ID失败, SDKType：" + key, e);
        }
    }

    public void updateSourceAdId() {
        // Runs on the pool so the asset read and the HTTP GET stay off the caller's thread.
        TaskManager.getInstance().runOnThreadPool(new Worker() {
            @Override
            public void work(Object... args) {
                try {
                    String config = AssetsUtils.getDataFromAsset(AdSpaceManager.this.getContext(), "hz_commoncfg.json");
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    SdkCommonInfo sdkCommonInfo = JSON.parseObject(config, SdkCommonInfo.class);
                    if (sdkCommonInfo != null && !TextUtils.isEmpty(sdkCommonInfo.adIdConfigUrl)) {
                        String requestUrl = sdkCommonInfo.adIdConfigUrl;
                        String channelId = ParameterManager.getChannelId();
                        if (!TextUtils.isEmpty(channelId)) {
                            // A channel id inserts a suffix before the extension, e.g. ids.json
                            // with channel 7 becomes ids_7.json; replace changes every ".json"
                            // occurrence in the URL.
                            requestUrl = requestUrl.replace(".json", "_" + channelId + ".json");
                        }
                        LogUtils.d("request source ad id url: " + requestUrl);
                        String adIdConfig = HttpGet.doGet(requestUrl);
                        if (!TextUtils.isEmpty(adIdConfig)) {
                            String localConfig = FileIOUtils.readFile2String(getLocalFilePath());
                            // A document equal to the cached file skips both reparsing and
                            // rewriting. Otherwise the map is updated first, then the file is
                            // replaced so the next init loads this copy.
                            if (!TextUtils.isEmpty(localConfig) && localConfig.equals(adIdConfig)) {
                                return;
                            }
                            applyAdIdJson(adIdConfig);

                            FileIOUtils.writeFileFromString(getLocalFilePath(), adIdConfig);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.e("get config fail", e);
                }
            }
        });
    }

}
