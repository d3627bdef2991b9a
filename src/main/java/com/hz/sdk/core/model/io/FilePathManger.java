/*
 * Maps each statistics category to a fixed .dat file under the app's private files directory, and
 * all of them are built by one helper so every path shares the hzzt/stat/ prefix. These methods
 * only construct File objects and never create directories or files.
 * FileIOUtils.writeFileFromString creates the parent directories on the first write. BaseContext
 * must already hold a non-null context, because getStatFile dereferences it directly.
 */
package com.hz.sdk.core.model.io;

import com.hz.sdk.core.common.base.BaseContext;

import java.io.File;

/**
 * 统计缓存文件路径：应用私有目录 files/hzzt/stat/ 下
 */
public class FilePathManger {

    /**
     * The name is appended as a relative child, so the subdirectories become part of the path; for
     * example, getSplashAdBizFile() resolves to <filesDir>/hzzt/stat/splash_biz.dat.
     */
    private static File getStatFile(String name) {
        return new File(BaseContext.getContext().getFilesDir(), "hzzt/stat/" + name);
    }

    public static File getSplashAdBizFile() {
        return getStatFile("splash_biz.dat");
    }

    public static File getInterstitialAdBizFile() {
        return getStatFile("interstitial_biz.dat");
    }

    public static File getBannerAdBizFile() {
        return getStatFile("banner_biz.dat");
    }

    public static File getRewardVideoAdBizFile() {
        return getStatFile("reward_video_biz.dat");
    }

    public static File getFullVideoAdBizFile() {
        return getStatFile("full_video_biz.dat");
    }

    public static File getNativeExpressBizFile() {
        return getStatFile("native_express_biz.dat");
    }

    /**
     * Each ad type has a biz file above and an action file here, while each event category below
     * has a single file. Every name is distinct, so no two categories share a file, and a new
     * category needs a new unique name.
     */
    public static File getSplashActionFile() {
        return getStatFile("splash_action.dat");
    }

    public static File getInterstitialActionFile() {
        return getStatFile("interstitial_action.dat");
    }

    public static File getBannerActionFile() {
        return getStatFile("banner_action.dat");
    }

    public static File getRewardVideoActionFile() {
        return getStatFile("reward_video_action.dat");
    }

    public static File getFullVideoActionFile() {
        return getStatFile("full_video_action.dat");
    }

    public static File getNativeExpressActionFile() {
        return getStatFile("native_express_action.dat");
    }

    public static File getCustomEventActionFile() {
        return getStatFile("custom_event_action.dat");
    }

    public static File getCustomEventDetailsFile() {
        return getStatFile("custom_event_details.dat");
    }

    public static File getAuthEventFile() {
        return getStatFile("auth_event.dat");
    }

    public static File getLevelEventFile() {
        return getStatFile("level_event.dat");
    }

    public static File getLoadingEventFile() {
        return getStatFile("loading_event.dat");
    }

    public static File getPowerEventFile() {
        return getStatFile("power_event.dat");
    }

    public static File getRedElpEventFile() {
        return getStatFile("red_elp_event.dat");
    }

    public static File getShareEventFile() {
        return getStatFile("share_event.dat");
    }

    public static File getValidClickEventFile() {
        return getStatFile("valid_click_event.dat");
    }

    public static File getWithdrawEventFile() {
        return getStatFile("withdraw_event.dat");
    }
}
