/*
 * Holds an error code and message as mutable strings, readable and writable through the public
 * fields or through the getters and setters.
 */
package com.hz.sdk.core.api;

public class HZAdError {

    public String errCode;
    public String errMsg;

    public HZAdError(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
