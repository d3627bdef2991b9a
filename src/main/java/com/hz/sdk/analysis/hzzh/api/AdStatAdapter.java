/*
 * Forwards every statistics event it receives to a dedicated singleton manager and does no work of
 * its own. Ad events go by a type string to one of six stat managers. Ad SDK action events use the
 * same six strings but go to a separate set of action managers. Product and custom events each
 * have one fixed manager. init only starts the one-time user info request, and the adapter itself
 * keeps no state between calls.
 */
package com.hz.sdk.analysis.hzzh.api;

import com.hz.sdk.analysis.hzzh.bll.biz.BannerStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.FullVideoStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.InterstitialStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.NativeExpressStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.RewardVideoStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.SplashStatManager;
import com.hz.sdk.analysis.hzzh.bll.biz.UserManager;
import com.hz.sdk.analysis.hzzh.bll.custom.CustomEventActionManager;
import com.hz.sdk.analysis.hzzh.bll.custom.CustomEventDetailsManager;
import com.hz.sdk.analysis.hzzh.bll.product.AuthStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.LevelStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.LoadingStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.PowerStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.RedElpStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.ShareStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.ValidClickStatManager;
import com.hz.sdk.analysis.hzzh.bll.product.WithdrawStatManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.BannerActionManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.FullVideoActionManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.InterstitialActionManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.NativeExpressActionManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.RewardVideoActionManager;
import com.hz.sdk.analysis.hzzh.bll.sdk.SplashActionManager;
import com.hz.sdk.core.api.HZAdStatAdapter;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.model.dto.AuthEventInfo;
import com.hz.sdk.core.model.dto.CustomEventDetailsInfo;
import com.hz.sdk.core.model.dto.CustomEventInfo;
import com.hz.sdk.core.model.dto.LevelEventInfo;
import com.hz.sdk.core.model.dto.LoadingEventInfo;
import com.hz.sdk.core.model.dto.PowerEventInfo;
import com.hz.sdk.core.model.dto.RedElpEventInfo;
import com.hz.sdk.core.model.dto.ShareEventInfo;
import com.hz.sdk.core.model.dto.WithdrawEventInfo;

/**
 * Each override passes its argument on to a manager's request method unchanged. For the ad stat
 * managers shown, the checks and the dropping of incomplete events happen inside the managers, not
 * here.
 */
public class AdStatAdapter extends HZAdStatAdapter {
    @Override
    public void init() {
        // UserManager ignores repeat calls once a first request has started without throwing, so
        // calling init more than once does not send duplicate user requests.
        UserManager.getInstance().requestUserInfo();
    }

    @Override
    public void requestAdStat(String evenType, AdBizInfo info) {
        // evenType must not be null, since a switch on a null String throws NullPointerException.
        // A string that matches none of the six cases falls through, and the event is dropped
        // without any log. For example, "rewardedVideo" reaches RewardVideoStatManager, but
        // "rewardVideo" matches nothing and is lost.
        switch (evenType) {
            case "banner":
                BannerStatManager.getInstance().request(info);
                break;
            case "interstitial":
                InterstitialStatManager.getInstance().request(info);
                break;
            case "splash":
                SplashStatManager.getInstance().request(info);
                break;
            case "rewardedVideo":
                RewardVideoStatManager.getInstance().request(info);
                break;
            case "fullVideo":
                FullVideoStatManager.getInstance().request(info);
                break;
            case "nativeExpress":
                NativeExpressStatManager.getInstance().request(info);
                break;
        }
    }

    @Override
    public void requestCustomEventAction(CustomEventInfo event) {
        // Custom events travel through two separate channels, actions here and details below, and
        // each channel has its own manager.
        CustomEventActionManager.getInstance().request(event);
    }

    @Override
    public void requestCustomEventDetails(CustomEventDetailsInfo event) {
        CustomEventDetailsManager.getInstance().request(event);
    }

    @Override
    public void requestAuthStat(AuthEventInfo event) {
        // From here on, each product event method maps one event type to exactly one manager, with
        // no branching.
        AuthStatManager.getInstance().request(event);
    }

    @Override
    public void requestLevelStat(LevelEventInfo event) {
        LevelStatManager.getInstance().request(event);
    }

    @Override
    public void requestLoadingStat(LoadingEventInfo event) {
        LoadingStatManager.getInstance().request(event);
    }

    @Override
    public void requestPowerStat(PowerEventInfo event) {
        PowerStatManager.getInstance().request(event);
    }

    @Override
    public void requestRedElpStat(RedElpEventInfo event) {
        RedElpStatManager.getInstance().request(event);
    }

    @Override
    public void requestShareStat(ShareEventInfo event) {
        ShareStatManager.getInstance().request(event);
    }

    @Override
    public void requestValidClickStat() {
        // No event object is passed, so whatever this call reports is built inside the manager
        // itself.
        ValidClickStatManager.getInstance().request();
    }

    @Override
    public void requestWithdrawStat(WithdrawEventInfo event) {
        WithdrawStatManager.getInstance().request(event);
    }

    @Override
    public void requestSdkActionStat(String evenType, AdActionInfo event) {
        // Uses the same six type strings as requestAdStat but targets the action managers. A
        // format added to only one of the two switches is handled by only that path. The same null
        // and unknown-type behaviour applies here.
        switch (evenType) {
            case "banner":
                BannerActionManager.getInstance().request(event);
                break;
            case "interstitial":
                InterstitialActionManager.getInstance().request(event);
                break;
            case "splash":
                SplashActionManager.getInstance().request(event);
                break;
            case "rewardedVideo":
                RewardVideoActionManager.getInstance().request(event);
                break;
            case "fullVideo":
                FullVideoActionManager.getInstance().request(event);
                break;
            case "nativeExpress":
                NativeExpressActionManager.getInstance().request(event);
                break;
        }
    }
}
