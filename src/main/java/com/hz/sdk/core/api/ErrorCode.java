/*
 * Builds an AdError whose description is looked up from the SDK code, keeping the platform code
 * and message as given.
 */
package com.hz.sdk.core.api;

/**
 * SDK 错误码
 */
public class ErrorCode {

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        String desc;
        switch (code) {
            case "2001":
                desc = "Ad load timeout.";
                break;
            case "2002":
                desc = "Ad adapter does not exist.";
                break;
            case "3001":
                desc = "Ad load manager is not available.";
                break;
            case "4001":
                desc = "No fill, no ad to show.";
                break;
            case "4006":
                desc = "Ad show or play failed.";
                break;
            // Unlisted codes, e.g. "9999", get "Unknown error."; a null code makes the String
            // switch throw NullPointerException.
            default:
                desc = "Unknown error.";
                break;
        }
        return new AdError(code, desc, platformCode, platformMsg);
    }
}
