/*
 * Runs one waterfall. startWaterfall records the owning manager and the waiting pool, then
 * loadNextSource removes the head of the pool, attaches a SourceLoadListener to its adapter and
 * asks the adapter to load. A success caches the adapter, empties the pool and notifies the
 * developer. A failure, an exception or a timeout moves on to the next source. An empty pool ends
 * with one failure built from the last error. Both endings call onWaterfallFinished before the
 * developer callback, then removeFormatCallback.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.api.HZCustomLoadListener;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdSpaceManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;

import java.util.List;
import java.util.Map;

/**
 * 一次加载的瀑布流：按优先级逐个请求广告源，成功即缓存并回调，失败则请求下一个，全部失败回调一次失败
 */
public abstract class CommonMediationManager {

    /**
     * Set at construction. When non-null it is used for loading instead of the context passed to
     * startWaterfall.
     */
    public Context mContext;
    public boolean mIsRefresh;
    public String mShowLocation;

    public CommonAdManager<?> mAdManager;
    public Context mLoadContext;
    public String mSpaceType;
    public List<SdkStrategyInfo> mWaitingPool;
    /**
     * Start empty, so the final error is well-formed even when no source ran, e.g. with an empty
     * pool.
     */
    public String mLastErrorCode = "";
    public String mLastErrorMsg = "";

    public CommonMediationManager(Context context) {
        this.mContext = context;
    }

    public void setRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }

    public void setShowLocation(String showLocation) {
        this.mShowLocation = showLocation;
    }

    public String getShowLocation() {
        return mShowLocation;
    }

    /**
     * 开始瀑布流
     *
     * @param adManager   发起加载的管理器，结束时通知它
     * @param context     加载参数未带上下文时使用的上下文
     * @param spaceType   广告形式
     * @param waitingPool 广告源等待池（StrategyManager），按优先级排列
     */
    public void startWaterfall(CommonAdManager<?> adManager, Context context, String spaceType, List<SdkStrategyInfo> waitingPool) {
        mAdManager = adManager;
        mLoadContext = mContext != null ? mContext : context;
        mSpaceType = spaceType;
        mWaitingPool = waitingPool;
        LogUtils.i("[" + spaceType + "] start waterfall, source count: " + (waitingPool != null ? waitingPool.size() : 0));
        loadNextSource();
    }

    private void loadNextSource() {
        SdkStrategyInfo strategy = null;
        if (mWaitingPool != null) {
            // The head is removed while holding the list's monitor, so sources are tried in pool
            // order and each is taken once.
            synchronized (mWaitingPool) {
                if (!mWaitingPool.isEmpty()) {
                    strategy = mWaitingPool.remove(0);
                }
            }
        }
        // A null pool and an exhausted pool both end the waterfall as a failure.
        if (strategy == null) {
            onAllSourceFailed();
            return;
        }

        HZBaseAdAdapter adapter = strategy.adAdapter;
        // Format setup runs before the listener is attached and the load starts, so the adapter is
        // configured when the network request begins.
        prepareFormatAdapter(adapter);
        // The id map is both logged and passed to the adapter. Its unit_id is read here only for
        // the stat.
        Map<String, Object> idInfo = AdSpaceManager.getInstance().getSdkSourceIdInfo(strategy.sdkType, mSpaceType);
        Object unitId = idInfo.get("unit_id");
        LogUtils.i("[" + mSpaceType + "] load source: " + strategy.sdkType + ", policy: " + strategy.policy + ", ids: " + idInfo);
        HZAdStat.addSdkActionStat(mSpaceType, CustomEventType.AD_EVENT_TYPE_SOURCE_LOAD_START, unitId != null ? String.valueOf(unitId) : "", strategy.sdkType, getShowLocation());
        AdTrackManager.onAdSourceEvent(adapter, AdTrackManager.NODE_SOURCE_LOAD_START);

        SourceLoadListener listener = new SourceLoadListener(adapter);
        // The listener is attached before loading, so an adapter that calls back synchronously
        // inside loadCustomNetworkAd is still heard.
        adapter.mLoadListener = listener;
        // A time of zero or less means no timeout. With time 3000, the timeout task is posted 3000
        // later; if no callback has arrived by then, the source fails with "load timeout" and the
        // next source starts.
        if (strategy.time > 0) {
            // 广告源超时，按失败处理
            TaskManager.getInstance().runOnMainThreadDelayed(listener.timeoutTask, strategy.time);
        }
        try {
            adapter.loadCustomNetworkAd(mLoadContext, idInfo);
        } catch (Throwable e) {
            LogUtils.e("[" + mSpaceType + "] load source fail: " + strategy.sdkType, e);
            // A throw from the adapter goes through the listener, so it is deduplicated and
            // cancels the timeout like any other failure.
            listener.onAdLoadError("", "load exception: " + e.getMessage());
        }
    }

    private void onSourceLoaded(HZBaseAdAdapter adapter) {
        LogUtils.i("[" + mSpaceType + "] source loaded: " + adapter.getAdSourceType() + ", unitId: " + adapter.getAdUnitId());
        HZAdStat.addSdkActionStat(mSpaceType, CustomEventType.AD_EVENT_TYPE_SOURCE_LOAD_SUCCESS, adapter.getAdUnitId(), adapter.getAdSourceType(), getShowLocation());
        AdTrackManager.onAdSourceEvent(adapter, AdTrackManager.NODE_SOURCE_LOADED);

        // Cached under the space type, so CommonAdManager.isAdReady and later startLoadAd calls
        // find it.
        AdCacheManager.getInstance().addAdCache(mSpaceType, adapter, null);
        AdTrackManager.onAdSpaceFlowEvent(mSpaceType, AdTrackManager.NODE_SHOW_FLOW_LOAD);
        // The cache still holds the adapter; only its load listener is released.
        adapter.releaseLoadResource();
        if (mWaitingPool != null) {
            // The remaining lower-priority sources are dropped. A later startLoadAd fills the pool
            // again through StrategyManager.
            mWaitingPool.clear();
        }

        // The manager's loading flag is cleared before the developer hears of the load, so a new
        // load started from that callback is not refused as a duplicate.
        finishWaterfall();
        onDevelopLoaded();
        removeFormatCallback();
    }

    private void onSourceFailed(HZBaseAdAdapter adapter, String errorCode, String errorMsg) {
        LogUtils.i("[" + mSpaceType + "] source load fail: " + adapter.getAdSourceType() + ", code: " + errorCode + ", msg: " + errorMsg);
        // Only the latest failure is kept. If every source fails, it becomes the detail of error
        // 4001.
        mLastErrorCode = errorCode;
        mLastErrorMsg = errorMsg;
        String unitId = adapter.getAdUnitId() != null ? adapter.getAdUnitId() : "";
        HZAdStat.addSdkActionStat(mSpaceType, CustomEventType.AD_EVENT_TYPE_SOURCE_LOAD_FAIL, unitId, adapter.getAdSourceType(), getShowLocation(), "[" + errorCode + "]" + errorMsg);
        AdTrackManager.onAdSourceEvent(adapter, AdTrackManager.NODE_SOURCE_LOAD_FAIL);
        AdTrackManager.reportAdRequestError(adapter, errorCode, errorMsg);
        adapter.releaseLoadResource();

        // This recursion means a source that fails synchronously leads straight into loading the
        // next source on the same stack.
        loadNextSource();
    }

    private void onAllSourceFailed() {
        LogUtils.i("[" + mSpaceType + "] all source load fail");
        finishWaterfall();
        // If the last source failed with code "X" and message "no fill", the developer receives
        // 4001 carrying "X" and "no fill".
        onDeveloLoadFail(ErrorCode.getErrorCode("4001", mLastErrorCode, mLastErrorMsg));
        removeFormatCallback();
    }

    private void finishWaterfall() {
        if (mAdManager != null) {
            mAdManager.onWaterfallFinished();
        }
    }

    /**
     * 单个广告源的加载回调，超时或已回调后忽略后续回调
     */
    public class SourceLoadListener implements HZCustomLoadListener {

        public HZBaseAdAdapter adapter;
        /**
         * Guarded by the listener's monitor. The first of success, error or timeout wins, and
         * later callbacks for this source are ignored.
         */
        public boolean done;

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the source's time. If the adapter has already
                // answered, markDone returns false and nothing happens.
                if (markDone()) {
                    onSourceFailed(adapter, "", "load timeout");
                }
            }
        };

        public SourceLoadListener(HZBaseAdAdapter adapter) {
            this.adapter = adapter;
        }

        private boolean markDone() {
            synchronized (this) {
                if (done) {
                    return false;
                }
                done = true;
            }
            // The pending timeout is cancelled outside the lock, once this call has won.
            TaskManager.getInstance().removeMainThreadRunnable(timeoutTask);
            return true;
        }

        @Override
        public void onAdLoadStart() {
            // Start and data callbacks only log; they neither finish the source nor cancel the
            // timeout.
            LogUtils.d("[" + mSpaceType + "] source load start: " + adapter.getAdSourceType());
        }

        @Override
        public void onAdDataLoaded() {
            LogUtils.d("[" + mSpaceType + "] source data loaded: " + adapter.getAdSourceType());
        }

        @Override
        public void onAdCacheLoaded() {
            // Only onAdCacheLoaded counts as success, because it means the ad can be shown.
            if (markDone()) {
                onSourceLoaded(adapter);
            }
        }

        @Override
        public void onAdLoadError(String errorCode, String errorMsg) {
            if (markDone()) {
                onSourceFailed(adapter, errorCode, errorMsg);
            }
        }
    }

    /**
     * 加载前按广告形式设置适配器（展示位置、尺寸、容器等）
     */
    public abstract void prepareFormatAdapter(HZBaseAdAdapter adapter);

    /**
     * 加载成功，回调开发者
     */
    public abstract void onDevelopLoaded();

    /**
     * 全部广告源加载失败，回调开发者
     */
    public abstract void onDeveloLoadFail(AdError adError);

    /**
     * 加载结束，释放加载回调
     */
    public abstract void removeFormatCallback();
}
