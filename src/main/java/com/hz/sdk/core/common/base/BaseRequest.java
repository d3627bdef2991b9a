/*
 * Base for SDK server requests. A subclass supplies the action path and the form parameters, and
 * doPost sends them to the base URL from hz_commoncfg.json joined with that action. Helpers expose
 * ParameterManager's common and encrypted common parameters, and RC4 encryption of a string with
 * UTF-8, for subclasses building their parameters.
 */
package com.hz.sdk.core.common.base;

import android.text.TextUtils;

import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.common.net.HttpPostForm;
import com.hz.sdk.core.model.dto.SdkCommonInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.RC4Util;

import java.util.Map;

/**
 * SDK 服务器请求基类：表单参数 POST 到 服务器地址 + getAction()
 */
public abstract class BaseRequest {

    /**
     * Shared by every request subclass and read from assets once. It stays empty until a lookup
     * succeeds.
     */
    private static String baseUrl;

    public abstract Map<String, Object> getParams() throws Throwable;

    public abstract String getAction();

    protected Map<String, Object> getCommonParams() {
        return ParameterManager.getCommonParams();
    }

    protected Map<String, Object> getCommonEncryptParams() {
        return ParameterManager.getCommonEncryptParams();
    }

    protected String getEncryptData(String data, String key) throws Throwable {
        return RC4Util.encryRC4String(data, key, "UTF-8");
    }

    /**
     * 服务器地址，hz_commoncfg.json 的 baseUrl
     */
    private static synchronized String getBaseUrl() throws Throwable {
        // A failed lookup throws and leaves the cache empty, so the next request reads the asset
        // again.
        if (TextUtils.isEmpty(baseUrl)) {
            String config = AssetsUtils.getDataFromAsset(BaseContext.getContext(), "hz_commoncfg.json");
            SdkCommonInfo info = JSON.parseObject(config, SdkCommonInfo.class);
            if (info == null || TextUtils.isEmpty(info.baseUrl)) {
                throw new Throwable("server base url is not set in hz_commoncfg.json");
            }
            baseUrl = info.baseUrl;
        }
        return baseUrl;
    }

    /**
     * @param key      解密服务器返回数据的key
     * @param callBack 请求成功的回调
     */
    public void doPost(String key, HttpCallBack callBack) throws Throwable {
        // The base URL and the parameters are resolved before sending, so an exception from either
        // reaches the caller and nothing is posted. The URL is plain concatenation, so the base
        // URL or the action must carry the slash between them.
        HttpPostForm.doPost(getBaseUrl() + getAction(), key, getParams(), callBack);
    }
}
