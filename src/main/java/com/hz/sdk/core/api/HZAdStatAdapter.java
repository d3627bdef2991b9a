/*
 * Declares what an adapter must do to report SDK events to the SDK's own server: one init step,
 * then one request method per event kind, each taking that event's info object. Subclasses decide
 * how and when each report is sent, and no state is kept here.
 */
package com.hz.sdk.core.api;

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
 * 自有服务器的数据上报适配器
 */
public abstract class HZAdStatAdapter {

    public abstract void init();

    /**
     * Ad business events pass a separate event-type string next to the info object, as SDK action
     * events do, unlike the other report methods.
     */
    public abstract void requestAdStat(String evenType, AdBizInfo info);

    public abstract void requestSdkActionStat(String evenType, AdActionInfo event);

    public abstract void requestCustomEventAction(CustomEventInfo event);

    public abstract void requestCustomEventDetails(CustomEventDetailsInfo event);

    public abstract void requestAuthStat(AuthEventInfo event);

    public abstract void requestLevelStat(LevelEventInfo event);

    public abstract void requestLoadingStat(LoadingEventInfo event);

    public abstract void requestPowerStat(PowerEventInfo event);

    public abstract void requestRedElpStat(RedElpEventInfo event);

    public abstract void requestShareStat(ShareEventInfo event);

    /**
     * The only report method with no payload, so the implementation gathers whatever it sends.
     */
    public abstract void requestValidClickStat();

    public abstract void requestWithdrawStat(WithdrawEventInfo event);
}
