/*
 * Initializes the Pangle ad SDK once per app id for the adapters in this package, through one
 * shared instance. initSDK returns at once through the callback when the same non-empty app id is
 * already recorded. Otherwise it posts SDK setup to the main thread, asks for permissions at most
 * every three minutes, and records the app id and fires the callback after a delay.
 * setIsOpenDirectDownload must be called before initSDK to change the codes passed to the SDK, and
 * a failed setup still fires the callback but records no app id, so a later call retries.
 */
package com.hz.sdk.tt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hz.sdk.core.api.HZInitMediation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTInitManager extends HZInitMediation {

    private static TTInitManager instance;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized TTInitManager getInstance() {
        if (null == instance) {
            instance = new TTInitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "Pangle(Tiktok)";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.bytedance.sdk.openadsdk.TTAdSdk";
    }

    /**
     * Returns a new list holding the two provider class names reported for this network on each
     * call.
     */
    @Override
    public List<String> getProviderStatus() {
        List<String> providers = new ArrayList<>();
        providers.add("com.bytedance.sdk.openadsdk.multipro.TTMultiProvider");
        providers.add("com.bytedance.sdk.openadsdk.TTFileProvider");
        return providers;
    }

    private Map<String, Object> params = new ConcurrentHashMap<>();

    /**
     * When false, initSDK passes only code 2 instead of the default five codes to the SDK's
     * direct-download setting.
     */
    private boolean openDirectDownload = true;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> params) {
        initSDK(context, params, null);
    }

    public synchronized void initSDK(Context context, Map<String, Object> params, InitCallback callback) {
        initSDK(context, params, false, callback);
    }

    /**
     * The callback runs on the caller's thread when the app id is already initialized, and on the
     * main thread otherwise.
     */
    public void initSDK(final Context ctx, final Map<String, Object> params, boolean futureCallback, InitCallback callback) {
        final String appId = (String) params.get("app_id");
        if (!TextUtils.isEmpty(this.appId) && TextUtils.equals(this.appId, appId)) {
            if (null != callback){
                callback.onFinish();
            }
            return;
        }

        int[] downloadNetworkCodes = {1, 2, 3, 4, 5};
        if (!openDirectDownload) {
            downloadNetworkCodes = new int[] {2};
        }

        int[] finalDownloadNetworkCodes = downloadNetworkCodes;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    //init sdk
                    TTAdSdk.init(ctx.getApplicationContext(), new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(false)
                            .appName(ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString())
                            .titleBarTheme(1)
                            .allowShowPageWhenScreenLock(true)
                            .directDownloadNetworkType(finalDownloadNetworkCodes)
                            .supportMultiProcess(false)
                            .build());

                    // 3 * 60 * 1000 is 180000 ms, and lastRequestTime starts at 0, so the first
                    // init always asks; an init 120 s after that skips the request, and one 200 s
                    // after asks again.
                    if (System.currentTimeMillis() - lastRequestTime > 3 * 60 * 1000) {
                        lastRequestTime = System.currentTimeMillis();
                        TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx);
                    }

                    // The app id is recorded only here, so a repeat call that arrives before this
                    // runs does not take the early return; futureCallback picks a 0 ms wait
                    // instead of 1000 ms.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TTInitManager.this.appId = appId;

                            if (null != callback) {
                                callback.onFinish();
                            }
                        }
                    }, futureCallback ? 0 : 1000);
                }catch (Throwable ignored){
                    if (null != callback) {
                        callback.onFinish();
                    }
                }
            }
        });
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void remove(String key) {
        params.remove(key);
    }

    private String appId;

    private long lastRequestTime;

    public void setIsOpenDirectDownload(boolean open) {
        openDirectDownload = open;
    }

    public interface InitCallback {
        void onFinish();
    }

}
