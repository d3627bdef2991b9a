/*
 * Value object for an ad failure: the SDK's code and description next to the platform's own code
 * and message.
 */
package com.hz.sdk.core.api;

/**
 * 广告错误信息：SDK 错误码、描述，以及广告平台返回的错误码和信息
 */
public class AdError {

    public String code;
    public String desc;
    public String platformCode;
    public String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /**
     * 错误信息的文本形式
     */
    public String printStackTrace() {
        // Returns text rather than printing anything; null fields appear as "null".
        return "code[ " + code + " ], desc[ " + desc + " ], platformCode[ " + platformCode + " ], platformMSG[ " + platformMSG + " ]";
    }
}
