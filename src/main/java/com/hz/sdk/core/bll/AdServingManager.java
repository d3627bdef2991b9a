/*
 * Builds the set of serving adapters from the bundled asset hz_ad_serving.json. init loads only
 * while the set is empty, so once an entry has been added, later calls return at once.
 * loadServingConfig parses the asset and passes the same JSONObject to the two init methods in
 * turn. Each init method reads an appId, creates its adapter by class name through
 * CustomAdServingAdapterFactory, and adds an AdServingInfo to the shared set. A missing section,
 * empty appId or null adapter skips only that entry, because each init method catches its own
 * errors.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseAdServingAdapter;
import com.hz.sdk.core.common.base.CustomAdServingAdapterFactory;
import com.hz.sdk.core.model.dto.AdServingInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdServingManager {

    public static AdServingManager instance;

    /**
     * Filled by the two init methods; getAdServingInfoSet returns this same set object.
     */
    public Set<AdServingInfo> servingInfoSet = new HashSet<>();

    /**
     * Class names passed to the adapter factory; a null result from the factory makes the matching
     * init method log and skip its entry.
     */
    public static final String RANGERS_ADAPTER_CLASS_NAME = "com.hz.sdk.serving.rangers.RangersAdServingAdapter";

    public static final String KS_ADAPTER_CLASS_NAME = "com.hz.sdk.ad.serving.ks.KSAdServingAdapter";

    public static synchronized AdServingManager getInstance() {
        if (instance == null) {
            synchronized (AdServingManager.class) {
                instance = new AdServingManager();
            }
        }

        return instance;
    }

    public Set<AdServingInfo> getAdServingInfoSet() {
        return servingInfoSet;
    }

    /**
     * Load local configs for ad serving
     *
     * @param context context
     */
    private void loadServingConfig(Context context) {
        try {
            String localConfig = AssetsUtils.getDataFromAsset(context, "hz_ad_serving.json");
            // An absent or empty asset leaves the set empty, so a later init call tries the load
            // again.
            if (TextUtils.isEmpty(localConfig)) {
                return;
            }

            JSONObject localConfigObject = new JSONObject(localConfig);

            //Init rangers serving
            initRangersServing(context, localConfigObject);

            //Init ks serving
            initKsServing(context, localConfigObject);
        } catch (Throwable e) {
            LogUtils.e("[AdServing], init ad serving fail", e);
        }
    }

    private void initKsServing(Context context, JSONObject localConfigObject) {
        try {
            // getJSONObject throws when the section is missing, and the catch below turns that
            // into a logged skip for this entry only.
            JSONObject ksObject = localConfigObject.getJSONObject("kuaishou");
            String appId = ksObject.optString("appId", "");
            if (TextUtils.isEmpty(appId)) {
                LogUtils.d("[AdServing] ks, appId is null!!");
                return;
            }

            HZBaseAdServingAdapter servingAdapter = CustomAdServingAdapterFactory.createAdapter(KS_ADAPTER_CLASS_NAME);
            if (servingAdapter == null) {
                LogUtils.d("[AdServing] ks, adapter is null");
                return;
            }

            AdServingInfo adServingInfo = new AdServingInfo();
            adServingInfo.packageName = context.getPackageName();
            adServingInfo.type = "KUAISHOU";
            adServingInfo.appId = appId;
            adServingInfo.advertisingAdapter = servingAdapter;

            servingInfoSet.add(adServingInfo);
        } catch (Throwable e) {
            LogUtils.e("[AdServing] ks, handle ks serving fail", e);
        }
    }

    private void initRangersServing(Context context, JSONObject localConfigObject) {
        try {
            // Same pattern as initKsServing: a missing section throws into the catch, and an empty
            // appId returns before any adapter is created.
            String appId = localConfigObject.getJSONObject("rangersIds")
                    .optString("appId", "");
            if (TextUtils.isEmpty(appId)) {
                LogUtils.d("[AdServing] rangers, appId is null!!");
                return;
            }

            HZBaseAdServingAdapter servingAdapter = CustomAdServingAdapterFactory.createAdapter(RANGERS_ADAPTER_CLASS_NAME);
            if (servingAdapter == null) {
                LogUtils.d("[AdServing] rangers, adapter is null");
                return;
            }

            AdServingInfo adServingInfo = new AdServingInfo();
            adServingInfo.packageName = context.getPackageName();
            adServingInfo.appId = appId;
            adServingInfo.type = "RANGERS";
            adServingInfo.advertisingAdapter = servingAdapter;

            LogUtils.d("[AdServing] rangers, adServingInfo, packageName:" + adServingInfo.packageName + ", appId: " + adServingInfo.appId);

            servingInfoSet.add(adServingInfo);
        } catch (Throwable e) {
            LogUtils.e("[AdServing] rangers, handle tt serving fail", e);
        }
    }

    public void init(Context context) {
        try {
            // A non-empty set means an earlier load added at least one entry, so the asset is not
            // parsed twice.
            if (getAdServingInfoSet() != null && getAdServingInfoSet().size() > 0) {
                return;
            }

            loadServingConfig(context);
        } catch (Throwable e) {
            LogUtils.e("[AdServing] init ad serving fail", e);
        }
    }
}
