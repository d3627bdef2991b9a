/*
 * Sets up a share adapter from a bundled config and fetches share settings from the server. init
 * reads hz_share_umeng.json and parses it into UMShareInfo. When its weChatInfo section is
 * present, init creates the adapter by class name and passes it the whole parsed object.
 * getShareInfo starts a ShareConfigRequest on the task thread pool and forwards a successful
 * response to the caller's callback. getInstance returns one lazily created shared instance.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseShareAdapter;
import com.hz.sdk.core.common.base.CustomShareAdapterFactory;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.UMShareInfo;
import com.hz.sdk.core.request.ShareConfigRequest;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

public class HZUMShareManger {

    public static HZUMShareManger instance;

    public static final String SHARE_ADAPTER_CLASS_NAME = "com.hz.sdk.share.umeng.UMShareAdapter";

    /**
     * Null until init succeeds, and getShareAdapter returns it as is.
     */
    public HZBaseShareAdapter shareAdapter;

    public HZBaseShareAdapter getShareAdapter() {
        return shareAdapter;
    }

    public static synchronized HZUMShareManger getInstance() {
        if (instance == null) {
            synchronized (HZUMShareManger.class) {
                instance = new HZUMShareManger();
            }
        }
        return instance;
    }

    public void init(Context context) {

        try {
            String json = AssetsUtils.getDataFromAsset(context, "hz_share_umeng.json");
            if (TextUtils.isEmpty(json)) {
                return;
            }

            UMShareInfo umShareInfo = JSON.parseObject(json, UMShareInfo.class);
            // Only the presence of weChatInfo is checked here; the top-level appId is logged but
            // not validated before reaching the adapter.
            if (umShareInfo == null || umShareInfo.weChatInfo == null) {
                return;
            }
            LogUtils.d("[Share] umShareInfo: " + umShareInfo.appId + ", "
                    + umShareInfo.weChatInfo.appId);

            // The adapter class is resolved by name, and a null result simply leaves shareAdapter
            // unset.
            shareAdapter = CustomShareAdapterFactory.createAdapter(SHARE_ADAPTER_CLASS_NAME);
            if (shareAdapter != null) {
                shareAdapter.init(context, umShareInfo);
            }

        } catch (Throwable e) {
            LogUtils.e("[Share] init UM Share fail", e);
        }
    }

    public void getShareInfo(final HttpCallBack callBack) {
        // The callback travels as the Worker argument and is read back as args[0]. This means the
        // request is started on a pool thread rather than on the caller's thread.
        TaskManager.getInstance().runOnThreadPool(new Worker(callBack) {
            @Override
            public void work(Object... args) {
                HttpCallBack callBack = (HttpCallBack) args[0];

                try {
                    new ShareConfigRequest(2).doPost("YOUR_SHARE_CONFIG_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String json) {
                            LogUtils.e("[Share] get config :" + json);
                            // Only the success path is forwarded. A null callBack is allowed; the
                            // response is then only logged.
                            if (callBack != null) {
                                callBack.onSuccess(json);
                            }
                        }
                    });

                } catch (Throwable e) {
                    // If starting the request throws, the error is only logged and the caller's
                    // callback is never invoked.
                    LogUtils.e("[Share] request share config fail", e);
                }

            }
        });
    }
}
