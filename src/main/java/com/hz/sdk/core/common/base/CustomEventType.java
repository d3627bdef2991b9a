/*
 * Defines the string keys for custom SDK events, grouped by module: stamina, red envelopes,
 * withdrawal, levels, authorization, sharing, loading and ads. The ad keys cover the checks made
 * while an ad placement is loaded or shown, plus the callbacks reported by each ad network source
 * under that placement.
 */
package com.hz.sdk.core.common.base;

/**
 * Holds only public static final String fields and no behaviour. Because each field is a
 * compile-time constant, Java copies its value into every class that reads it, so changing a value
 * takes effect there only after those classes are rebuilt. Two keys with the same text could not
 * be told apart by any string comparison, so a new key needs a value that no other constant here
 * uses. The constants are not strictly grouped by module in declaration order: some level, share
 * and loading keys follow the login group, so search by prefix rather than by position.
 */
public class CustomEventType {

    /**
     * 体力模块事件类型
     */
    public static final String POWER_EVENT_TYPE_DOUBLE_ADD = "POWER_EVENT_TYPE_DOUBLE_ADD";
    //体力增加
    public static final String POWER_EVENT_TYPE_NORMAL_ADD = "POWER_EVENT_TYPE_NORMAL_ADD";
    //体力消耗
    public static final String POWER_EVENT_TYPE_EXPEND = "POWER_EVENT_TYPE_EXPEND";
    //体力不足
    public static final String POWER_EVENT_TYPE_EXPEND_OUT = "POWER_EVENT_TYPE_EXPEND_OUT";
    /**
     * 红包模块事件类型
     */
    //红包领取
    public static final String RED_ELP_EVENT_TYPE_NORMAL_RECEIVE = "RED_ELP_EVENT_TYPE_NORMAL_RECEIVE";
    //红包点击
    public static final String RED_ELP_EVENT_TYPE_OPEN = "RED_ELP_EVENT_TYPE_OPEN";
    //红包视频领取
    public static final String RED_ELP_EVENT_TYPE_VIDEO_RECEIVE = "RED_ELP_EVENT_TYPE_VIDEO_RECEIVE";
    //红包领取弹窗触发
    public static final String RED_ELP_EVENT_TYPE_TRIGGER = "RED_ELP_EVENT_TYPE_TRIGGER";
    //红包领取弹窗-取消操作
    public static final String RED_ELP_EVENT_TYPE_RECEIVE_CANCEL = "RED_ELP_EVENT_TYPE_RECEIVE_CANCEL";
    //红包领取弹窗-返回操作
    public static final String RED_ELP_EVENT_TYPE_PAGE_CANCEL = "RED_ELP_EVENT_TYPE_PAGE_CANCEL";
    /**
     * 提现模块事件类型
     */
    //提现触发
    public static final String WITHDRAW_EVENT_TYPE_TRIGGER = "WITHDRAW_EVENT_TYPE_TRIGGER";
    //提现成功
    public static final String WITHDRAW_EVENT_TYPE_SUCCESS = "WITHDRAW_EVENT_TYPE_SUCCESS";
    //提现失败
    public static final String WITHDRAW_EVENT_TYPE_FAIL = "WITHDRAW_EVENT_TYPE_FAIL";
    /**
     * 关卡模块事件类型
     */
    //开始关卡
    public static final String LEVEL_EVENT_TYPE_START = "LEVEL_EVENT_TYPE_START";
    //关卡开始
    public static final String LEVEL_EVENT_TYPE_BEGIN = "LEVEL_EVENT_TYPE_BEGIN";
    //关卡提示
    public static final String LEVEL_EVENT_TYPE_TIP = "LEVEL_EVENT_TYPE_TIP";
    //关卡回答
    public static final String LEVEL_EVENT_TYPE_ANSWER = "LEVEL_EVENT_TYPE_ANSWER";
    //关卡失败
    public static final String LEVEL_EVENT_TYPE_FAIL = "LEVEL_EVENT_TYPE_FAIL";
    /**
     * 登录模块事件类型
     */
    //拉起授权
    public static final String AUTH_EVENT_TYPE_START = "AUTH_EVENT_TYPE_START";
    //授权成功
    public static final String AUTH_EVENT_TYPE_SUCCESS = "AUTH_EVENT_TYPE_SUCCESS";
    //授权失败
    public static final String AUTH_EVENT_TYPE_FAIL = "AUTH_EVENT_TYPE_FAIL";
    //授权取消
    public static final String AUTH_EVENT_TYPE_CANCEL = "AUTH_EVENT_TYPE_CANCEL";
    //关卡完成
    public static final String LEVEL_EVENT_TYPE_SUCCESS = "LEVEL_EVENT_TYPE_SUCCESS";
    //拉取分享
    public static final String SHARE_EVENT_TYPE_TRIGGER = "SHARE_EVENT_TYPE_TRIGGER";
    //跳转关卡
    public static final String LEVEL_EVENT_TYPE_JUMP = "LEVEL_EVENT_TYPE_JUMP";
    //启动loading
    public static final String LOADING_EVENT_TYPE_START = "LOADING_EVENT_TYPE_START";
    //结束loading
    public static final String LOADING_EVENT_TYPE_END = "LOADING_EVENT_TYPE_END";
    //loading超时
    public static final String LOADING_EVENT_TYPE_FAIL = "LOADING_EVENT_TYPE_FAIL";

    //开始加载微页面广告
    public static final String AD_EVENT_TYPE_LOAD_START = "AD_EVENT_TYPE_LOAD_START";
    //广告加载检测广告资源配置
    public static final String AD_EVENT_TYPE_LOAD_CHECK_AD_CACHE = "AD_EVENT_TYPE_LOAD_CHECK_AD_CACHE";
    //广告加载检测反馈接口配置
    public static final String AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY = "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY";
    //广告加载检测成功
    public static final String AD_EVENT_TYPE_LOAD_START_WATERFALL = "AD_EVENT_TYPE_LOAD_START_WATERFALL";
    //广告加载检测广告容器
    public static final String AD_EVENT_TYPE_LOAD_CHECK_AD_CONTAINER = "AD_EVENT_TYPE_LOAD_CHECK_AD_CONTAINER";
    //广告加载检测Activity
    public static final String AD_EVENT_TYPE_LOAD_CHECK_ACTIVITY = "AD_EVENT_TYPE_LOAD_CHECK_ACTIVITY";
    //广告加载检测SDK是否有加载
    public static final String AD_EVENT_TYPE_LOAD_CHECK_AD_LOADING = "AD_EVENT_TYPE_LOAD_CHECK_AD_LOADING";
    //广告加载检测SDK是否有适配器
    public static final String AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER = "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER";
    //开始展示微页面广告
    public static final String AD_EVENT_TYPE_SHOW_START = "AD_EVENT_TYPE_SHOW_START";
    //广告展示检测广告是否准备完成
    public static final String AD_EVENT_TYPE_SHOW_CHECK_AD_READY = "AD_EVENT_TYPE_SHOW_CHECK_AD_READY";
    //广告展示检测广告资源配置
    public static final String AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE = "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE";
    //广告展示检测SDK是否初始化
    public static final String AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT = "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT";
    //广告展示检测Activity
    public static final String AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY = "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY";
    //广告展示检测SDK是否有适配器
    public static final String AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER = "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER";
    //当前广告位网盟开始加载
    public static final String AD_EVENT_TYPE_SOURCE_LOAD_START = "AD_EVENT_TYPE_SOURCE_LOAD_START";
    //当前广告位网盟加载成功
    public static final String AD_EVENT_TYPE_SOURCE_LOAD_SUCCESS = "AD_EVENT_TYPE_SOURCE_LOAD_SUCCESS";
    //当前广告位网盟加载失败
    public static final String AD_EVENT_TYPE_SOURCE_LOAD_FAIL = "AD_EVENT_TYPE_SOURCE_LOAD_FAIL";
    //当前广告位网盟广告展示成功
    public static final String AD_EVENT_TYPE_SOURCE_SHOW_SUCCESS = "AD_EVENT_TYPE_SOURCE_SHOW_SUCCESS";
    //当前广告位网盟广告被点击
    public static final String AD_EVENT_TYPE_SOURCE_CLICK = "AD_EVENT_TYPE_SOURCE_CLICK";
    //当前广告位网盟广告开始播放
    public static final String AD_EVENT_TYPE_SOURCE_PLAY_START = "AD_EVENT_TYPE_SOURCE_PLAY_START";
    //当前广告位网盟广告播放结束
    public static final String AD_EVENT_TYPE_SOURCE_PLAY_END = "AD_EVENT_TYPE_SOURCE_PLAY_END";
    //当前广告位网盟广告关闭
    public static final String AD_EVENT_TYPE_SOURCE_CLOSE = "AD_EVENT_TYPE_SOURCE_CLOSE";
    //当前广告位网盟广告获得奖励
    public static final String AD_EVENT_TYPE_SOURCE_PLAY_REWARD = "AD_EVENT_TYPE_SOURCE_PLAY_REWARD";
    //当前广告位网盟广告播放失败
    public static final String AD_EVENT_TYPE_SOURCE_PLAY_FAIL = "AD_EVENT_TYPE_SOURCE_PLAY_FAIL";
    //当前广告位网盟广告展示检测sdk有没初始化
    public static final String AD_EVENT_TYPE_SOURCE_CHECK_SDK_INIT = "AD_EVENT_TYPE_CHECK_SDK_INIT";
    //当前广告位网盟广告展示检测广告位id是否有配置
    public static final String AD_EVENT_TYPE_SOURCE_CHECK_AD_ID = "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID";
    //当前广告位网盟广告展示检测广告是否准备完毕
    public static final String AD_EVENT_TYPE_SOURCE_CHECK_AD_READY = "AD_EVENT_TYPE_SOURCE_CHECK_AD_READY";
}
