/*
 * Callback for login actions. onComplete carries the platform's result as a string map, and
 * onError carries the thrown cause.
 */
package com.hz.sdk.core.api;

import java.util.Map;

/**
 * 授权登录回调，action 为平台动作（授权、删除授权、获取用户资料）
 */
public interface HZUMAuthListener {

    void onStart(int platformType, int action);

    void onComplete(int platformType, int action, Map<String, String> map);

    void onError(int platformType, int action, Throwable throwable);

    void onCancel(int platformType, int action);
}
