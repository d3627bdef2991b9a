/*
 * Holds process-wide SDK state (application context, init flag, start time) and runs one-time
 * initialization. init stores the application context and sets the WebView data directory suffix
 * on the calling thread. It then queues the remaining setup on TaskManager's thread pool. There
 * crash handling, parameters, ad serving, analysis, statistics, network, ad space, share and push
 * modules start in order, followed by lifecycle registration, the app-init report and the policy
 * and ad id updates. The result reaches the HZSDKInitListener, and a failure clears the flag so
 * init may be retried.
 */
package com.hz.sdk.core.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZAnalysis;
import com.hz.sdk.core.api.HZPush;
import com.hz.sdk.core.api.HZSDKInitListener;
import com.hz.sdk.core.api.HZUMShare;
import com.hz.sdk.core.bll.AdSpaceManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.bll.ApplicationLifecycleListener;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.utils.CrashUtil;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

public class SDKContext {

    public static SDKContext instance;
    /**
     * Static and shared by all instances. It is null until init or setContext runs, so getContext
     * returns null before then.
     */
    public static Context appContext;
    public boolean initialized;
    public long initTime;

    /**
     * The method is synchronized on the class, so concurrent first calls still create a single
     * instance.
     */
    public static synchronized SDKContext getInstance() {
        if (instance == null) {
            synchronized (SDKContext.class) {
                instance = new SDKContext();
            }
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public void init(final Context context, final HZSDKInitListener initListener) {
        // The flag is set before the background work starts, so a second call made while the first
        // is still running returns at once and its listener is never called.
        if (initialized) {
            return;
        }
        initialized = true;
        initTime = System.currentTimeMillis();
        LogUtils.e("HZSDK init, version:2.5.6");
        // Stores the application context rather than the one passed in, so no Activity is kept
        // alive by the static field. A null context throws here, on the caller's thread, before
        // the listener is involved.
        final Context applicationContext = context.getApplicationContext();
        setContext(applicationContext);
        // 初始化WebView
        initWebViewDataSuffix(applicationContext);
        TaskManager.getInstance().runOnThreadPool(new Worker(initListener) {
            @Override
            public void work(Object... args) {
                HZSDKInitListener listener = (HZSDKInitListener) args[0];
                // Steps run strictly in sequence; a Throwable from any of them skips every later
                // step and the success callback.
                try {
                    CrashUtil.getInstance(applicationContext).init();
                    // 初始化配置
                    ParameterManager.initParameters();
                    // 初始化广告请求管理器
                    HZAdServing.init(applicationContext);
                    HZAnalysis.init(applicationContext);
                    HZAdStat.init();
                    // 初始化网络管理器
                    NetWorkSdkManager.getInstance().init();

                    // 初始化广告位管理器
                    AdSpaceManager.getInstance().init();
                    // 初始化友盟分享
                    HZUMShare.init(applicationContext);

                    // 初始化推送
                    HZPush.init(applicationContext);

                    // A failed cast or registration is logged and swallowed inside that method, so
                    // it does not fail init.
                    registerLifecycleCallbacks(applicationContext);
                    AdTrackManager.reportAppInit(applicationContext);
                    NetWorkSdkManager.getInstance().updatePolicyFormServce();
                    AdSpaceManager.getInstance().updateSourceAdId();
                    LogUtils.d("HZSDK init success, time : " + (System.currentTimeMillis() - initTime));
                    // onSuccess and onFail are called on the pool thread, not on the thread that
                    // called init.
                    if (listener != null) listener.onSuccess();
                } catch (Throwable t) {
                    // Lets a later init call start over. appContext stays set, and steps that
                    // already completed are not undone.
                    initialized = false;
                    // getMessage can be null, giving "init fail, errMsg: null".
                    if (listener != null) listener.onFail("init fail, errMsg: " + t.getMessage());
                }
            }
        });
    }

    public void setContext(Context context) {
        appContext = context;
    }

    private void initWebViewDataSuffix(Context context) {
        try {
            // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API
            // 28, so older devices skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                // Only secondary processes get a suffix; the main process, whose name equals the
                // package name, keeps WebView's default directory. For example, a process named
                // package plus ":push" uses that full name as its suffix. Android needs a separate
                // WebView data directory per process, and the suffix must be set before that
                // process uses any WebView.
                if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable e) {
            // setDataDirectorySuffix throws IllegalStateException if a WebView was already
            // initialized in this process; the error is only logged.
            LogUtils.e("init webview fail", e);
        }
    }

    /**
     * Casts the application context to Application to register the lifecycle listener; any failure
     * is logged and not rethrown.
     */
    private void registerLifecycleCallbacks(Context context) {
        try {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new ApplicationLifecycleListener());
        } catch (Throwable e) {
            LogUtils.e("register Application Lifecycle fail", e);
        }
    }
}
