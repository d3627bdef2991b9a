/*
 * Holds adapter class-name constants for three ad sources, gdt, topon and tt, with one entry per
 * ad format: banner, full video, interstitial, native, native express, reward video and splash.
 */
package com.hz.sdk.core.bll;

/**
 * Only static constants live here, so no instance is needed.
 */
public class SdkSourceAdapterClass {
    //gdt 请求类名称
    public static final String ADAPTER_CLASS_GDT_BANNER_ = "";
    /**
     * Names follow ADAPTER_CLASS_<source>_<format>, except that each banner constant ends with a
     * trailing underscore, which any reference must match exactly.
     */
    public static final String ADAPTER_CLASS_GDT_FULL_VIDEO = "";
    public static final String ADAPTER_CLASS_GDT_INTERSTITIAL = "";
    public static final String ADAPTER_CLASS_GDT_NATIVE = "";
    public static final String ADAPTER_CLASS_GDT_NATIVE_EXPRESS = "";
    public static final String ADAPTER_CLASS_GDT_REWARD_VIDEO = "";
    public static final String ADAPTER_CLASS_GDT_SPLASH = "";

    //toponsdk 请求类名称
    public static final String ADAPTER_CLASS_TOPON_BANNER_ = "";
    public static final String ADAPTER_CLASS_TOPON_FULL_VIDEO = "";
    public static final String ADAPTER_CLASS_TOPON_INTERSTITIAL = "";
    public static final String ADAPTER_CLASS_TOPON_NATIVE = "";
    public static final String ADAPTER_CLASS_TOPON_NATIVE_EXPRESS = "";

    public static final String ADAPTER_CLASS_TOPON_REWARD_VIDEO = "";

    public static final String ADAPTER_CLASS_TOPON_SPLASH = "";

    //tt 请求类名称
    public static final String ADAPTER_CLASS_TT_BANNER_ = "";
    public static final String ADAPTER_CLASS_TT_FULL_VIDEO = "";
    public static final String ADAPTER_CLASS_TT_INTERSTITIAL = "";
    public static final String ADAPTER_CLASS_TT_NATIVE = "";
    public static final String ADAPTER_CLASS_TT_NATIVE_EXPRESS = "";

    public static final String ADAPTER_CLASS_TT_REWARD_VIDEO = "";

    public static final String ADAPTER_CLASS_TT_SPLASH = "";

}
