/*
 * Builds the set of statistics adapters from the bundled asset hz_analysis.json. init calls
 * loadStatConfig, which returns at once when the set already has entries. Otherwise it parses the
 * asset and calls initStatAdapter for each of the two stat type names. Each call checks for a
 * section with a non-empty app_id, creates the adapter whose class name matches the type through
 * CustomStatAdapterFactory, and adds a StatInfo to the shared set returned by getStatInfos.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseStatAdapter;
import com.hz.sdk.core.common.base.CustomStatAdapterFactory;
import com.hz.sdk.core.model.dto.StatInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdStatManager {

    public static AdStatManager instance;

    public Set<StatInfo> statInfoSet = new HashSet<>();

    public static final String STAT_TYPE_NAME_UMENG = "umeng";

    public static final String STAT_TYPE_NAME_TALKING_DATA = "talking_data";

    public static final String APP_ID_KEY = "app_id";

    public static final String UMENG_ADAPTER_CLASS_NAME =
            "com.hz.sdk.analysis.umeng.UmengStatAdapter";

    public static final String TALKING_DATA_ADAPTER_CLASS_NAME =
            "com.hz.sdk.analysis.talkingdata.TalkingdataStatAdapter";


    public static synchronized AdStatManager getInstance() {
        if (instance == null) {
            synchronized (AdStatManager.class) {
                instance = new AdStatManager();
            }
        }

        return instance;
    }

    public Set<StatInfo> getStatInfos() {
        return statInfoSet;
    }

    public void init(Context context) {
        loadStatConfig(context);
    }

    /**
     * Load analysis configs for ad stat
     *
     * @param context context
     */
    private synchronized void loadStatConfig(Context context) {
        // Prevents reloading: once one adapter has been added, later init calls do nothing. If
        // every entry was skipped, the asset is parsed again next time.
        if (statInfoSet != null && statInfoSet.size() > 0) {
            return;
        }

        String localConfig = AssetsUtils.getDataFromAsset(context,
                "hz_analysis.json");
        if (TextUtils.isEmpty(localConfig)) {
            return;
        }

        // initStatAdapter uses has and opt methods, so a missing section returns early instead of
        // throwing; the catch covers unparseable text and any exception from adapter creation.
        try {
            JSONObject localConfigObject = new JSONObject(localConfig);

            //Init umeng stat
            initStatAdapter(localConfigObject, STAT_TYPE_NAME_UMENG);

            //Init talking data stat
            initStatAdapter(localConfigObject, STAT_TYPE_NAME_TALKING_DATA);
        } catch (Throwable e) {
            LogUtils.e("handle local analysis config fail", e);
        }
    }

    private void initStatAdapter(JSONObject localConfigObject, String name) {
        if (!localConfigObject.has(name)) {
            LogUtils.d("stat, not has stat type: " + name);
            return;
        }

        // optJSONObject returns null when the value under the name is not a JSON object.
        JSONObject statObject = localConfigObject.optJSONObject(name);
        if (statObject == null) {
            LogUtils.d("stat, not has stat id: " + APP_ID_KEY);
            return;
        }

        if (!statObject.has(APP_ID_KEY)) {
            LogUtils.d("stat, not has stat id: " + APP_ID_KEY);
            return;
        }

        String statId = statObject.optString(APP_ID_KEY, "");
        if (TextUtils.isEmpty(statId)) {
            LogUtils.d("stat, stat id is null");
            return;
        }

        // A name other than the two constants leaves the adapter null, and the check below then
        // skips the entry.
        HZBaseStatAdapter statAdapter = null;
        if (name.equals(STAT_TYPE_NAME_UMENG)) {
            statAdapter = CustomStatAdapterFactory.createAdapter(UMENG_ADAPTER_CLASS_NAME);
        } else if (name.equals(STAT_TYPE_NAME_TALKING_DATA)) {
            statAdapter = CustomStatAdapterFactory.createAdapter(TALKING_DATA_ADAPTER_CLASS_NAME);
        }

        if (statAdapter == null) {
            LogUtils.d("stat, statAdapter is null");
            return;
        }

        StatInfo statInfo = new StatInfo();
        statInfo.type = name;
        statInfo.id = statId;
        statInfo.statAdapter = statAdapter;

        statInfoSet.add(statInfo);
    }
}
