package com.hz.sdk.core.common.base;

/**
 * 广告物料对象的基类（与适配器一起存入广告缓存）
 */
public abstract class BaseAd {
}
