package com.hz.sdk.splash.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.splash.api.HZSplashAdListener;

/**
 * @Description: 上下文对象，仅仅是存放加载广告的参数对象
 */
public class SplashLoadParams extends FormatLoadParams {

    // 广告加载 activity
    public Activity activity;
    // 广告容器
    public ViewGroup containerView;
    // 对外广告回调接口
    public HZSplashAdListener callbackListener;
}
