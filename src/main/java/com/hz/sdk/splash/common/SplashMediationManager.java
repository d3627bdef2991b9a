/*
 * Connects one splash load's adapters to the app's HZSplashAdListener. prepareFormatAdapter gives
 * each CustomSplashAdapter the container and its own SplashEventListener. That listener routes
 * show, click and dismiss events to the handler methods, which notify the app, record stats and
 * report source track events. Load success and failure reach the app on the main thread through
 * TaskManager. After a dismiss the listener is dropped and the adapter destroyed, so later events
 * reach no app callback.
 */
package com.hz.sdk.splash.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.splash.api.HZSplashAdListener;
import com.hz.sdk.splash.space.CustomSplashAdapter;
import com.hz.sdk.splash.space.CustomSplashEventListener;

/**
 * @Description: 具体广告形式参与到竞价或者瀑布流中间的信息集合
 */
public class SplashMediationManager extends CommonMediationManager {

    // 广告容器
    public ViewGroup containerView;
    // 对外广告回调监听对象
    public HZSplashAdListener mCallbackListener;

    public SplashMediationManager(Context context) {
        super(context);
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public void setCallbackListener(HZSplashAdListener callbackListener) {
        this.mCallbackListener = callbackListener;
    }

    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter adapter) {
        // Adapters that are not CustomSplashAdapter get no container, no event listener and no
        // show location.
        if (adapter instanceof CustomSplashAdapter) {
            CustomSplashAdapter splashAdapter = (CustomSplashAdapter) adapter;
            splashAdapter.initAdContainer(this.getContainerView());
            // The event listener is bound to this specific adapter, so stats carry that adapter's
            // unit id, source type and show location.
            splashAdapter.initSplashImpressionListener(new SplashEventListener(splashAdapter));
            // 展现位置的设置
            adapter.setShowLocation(getShowLocation());
        }
    }


    @Override
    public void removeFormatCallback() {

    }

    @Override
    public void onDeveloLoadFail(final AdError error) {
        // The work runs on the main thread because it changes view visibility and calls app code.
        // The error is final so the Runnable can capture it.
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCallbackListener != null) mCallbackListener.onNoAdError(error);

                // 加载失败后隐藏容器，并释放持有的容器和监听对象
                if (containerView != null) {
                    // INVISIBLE hides the container but keeps its layout space, unlike GONE.
                    containerView.setVisibility(View.INVISIBLE);
                }
                containerView = null;
                // After a failure the listener is cleared, so any later event from this manager is
                // silently ignored.
                mCallbackListener = null;
            }
        });
    }

    @Override
    public void onDevelopLoaded() {
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCallbackListener != null) {
                    mCallbackListener.onAdLoaded();
                }
                // On success only the container reference is dropped. The listener stays so that
                // the app still receives show, click and dismiss events. Adapters already received
                // the container in prepareFormatAdapter.
                containerView = null;
            }
        });


    }

    /**
     * 处理广告点击事件
     *
     * @param adapter 广告适配器
     */
    public void onSplashAdClickedHandle(CustomSplashAdapter adapter) {
        // 应用内点击事件回调通知
        if (mCallbackListener != null) {
            mCallbackListener.onAdClick();
        }

        // 数据上报
        HZAdStat.addAdStat("splash",
                adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_CLICK");

        // The click stat above is still recorded when adapter is null, using an empty unit id.
        // This source-level action stat needs the adapter and is skipped in that case.
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLICK", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        // 广告源事件监测（4_Show - 9_Click - 10_Close）
        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }

    /**
     * 广告消失事件处理
     *
     * @param adapter 广告适配器
     */
    public void onSplashAdDismissHandle(CustomSplashAdapter adapter) {
        // Unlike show and click, dismiss records no HZ_AD_STAT_NODE stat; it only notifies the app
        // and records the close action and track event.
        if (mCallbackListener != null) {
            mCallbackListener.onAdDismiss();
        }


        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLOSE", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        // 广告源事件监测（4_Show - 9_Click - 10_Close）
        AdTrackManager.onAdSourceEvent(adapter, "10_Close");

    }

    /**
     * 处理广告展示事件
     *
     * @param adapter 广告适配器
     */
    public void onSplashAdShowHandle(CustomSplashAdapter adapter) {
        if (mCallbackListener != null) {
            mCallbackListener.onAdShow();
        }
        HZAdStat.addAdStat("splash",
                adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_SHOW");

        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_SHOW_SUCCESS", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        // 广告源事件监测（4_Show - 9_Click - 10_Close）
        AdTrackManager.onAdSourceEvent(adapter, "4_Show");

    }

    /**
     * 处理广告展现事件的监听类
     */
    public class SplashEventListener implements CustomSplashEventListener {

        /**
         * This is the adapter whose events this listener reports. It is passed to every handler
         * and destroyed on dismiss.
         */
        public CustomSplashAdapter adapter;

        public SplashEventListener(CustomSplashAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onSplashAdShow() {
            onSplashAdShowHandle(adapter);
        }

        @Override
        public void onSplashAdClicked() {
            onSplashAdClickedHandle(adapter);
        }

        @Override
        public void onSplashAdDismiss() {
            // The handler runs before the listener is cleared below, so the app still gets
            // onAdDismiss. The impression listener is cleaned before destroy, so the adapter holds
            // no reference back to this manager.
            onSplashAdDismissHandle(adapter);
            if (adapter != null) {
                adapter.cleanImpressionListener();
            }

            // 广告关闭后释放监听对象并销毁适配器
            setCallbackListener(null);
            if (adapter != null) {
                adapter.destory();
            }

        }
    }
}
