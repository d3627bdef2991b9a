/*
 * Base class for one source's rewarded-video ad. internalShow attaches the event listener, checks
 * readiness, calls the subclass's show, then registers a receiver for system-dialog-close
 * broadcasts. When that broadcast reports the Home or recent-apps key, the cached rewarded-video
 * ad is dropped and the receiver removed; destory removes it as well. The receiver field is the
 * shared state: null means no receiver is registered.
 */
package com.hz.sdk.rewardvideo.space;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.LogUtils;

/**
 * @Desc: 广告商 激励视频 基类
 */
public abstract class CustomRewardVideoAdapter extends HZBaseAdAdapter {
    public CustomRewardedVideoEventListener mImpressionListener;

    /**
     * 显示广告
     *
     * @param activity 上下文
     * @param listener 监听者
     */
    public final void internalShow(Activity activity, CustomRewardedVideoEventListener listener) {
        // Stored before the readiness check so the failure below can be reported through it.
        this.mImpressionListener = listener;
        if (!isAdReady()) {
            if (mImpressionListener != null) {
                // A not-ready ad ends here: no readiness stat, no show and no receiver
                // registration.
                mImpressionListener.onRewardedVideoAdPlayFailed("", "ad is not ready, cancel show");
            }
            return;
        }
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_READY", getAdUnitId(), getAdSourceType(), getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo","7_AdReady");
        show(activity);
        // Registered only after show, so the receiver watches ads that actually reached the show
        // call.
        registerBroadcastReceiver();
    }

    /**
     * 显示广告
     *
     * @param activity 上下文
     */
    public abstract void show(Activity activity);

    /**
     * 清除监听。
     */
    public void clearImpressionListener() {
        mImpressionListener = null;
    }

    @Override
    public String getSpaceType() {
        return "rewardedVideo";
    }

    /**
     * Subclasses overriding this must keep the unregister step, or the receiver stays registered.
     */
    @Override
    public void destory() {
        unregisterReceiver();
    }

    // Home键监听器
    public MyBroadcastReceiver myBroadcastReceiver;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A null action throws here and lands in the catch, which only logs.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");

                    // The literal is compared first, so a missing reason extra simply fails the
                    // test.
                    if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                        // 在Home界面或者在回到Home界面
                        AdCacheManager.getInstance().removeAdCache(getSpaceType());
                        // Unregistering here clears the field, so a later show registers a fresh
                        // receiver.
                        unregisterReceiver();
                    }
                }
            } catch (Throwable e) {
                LogUtils.d("BroadcastReceiver onReceive fail",e);
            }
        }
    }

    private void registerBroadcastReceiver() {
        try {
            // The null check keeps repeated shows from registering a second receiver.
            if (myBroadcastReceiver == null) {
                myBroadcastReceiver = new MyBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                SDKContext.getInstance().getContext().registerReceiver(myBroadcastReceiver, intentFilter);// 注册监听
            }
        } catch (Throwable e) {
            LogUtils.d("register Receiver fail",e);
        }
    }

    public void unregisterReceiver() {
        try {
            if (myBroadcastReceiver != null) {
                SDKContext.getInstance().getContext().unregisterReceiver(myBroadcastReceiver);
                // Cleared only after a successful unregister; if that call throws, the field still
                // holds the receiver.
                myBroadcastReceiver = null;
            }
        } catch (Throwable e) {
            LogUtils.d("unregister Receiver fail",e);
        }
    }
}
