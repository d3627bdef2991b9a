/*
 * Holds shared HTTP constants and unwraps the server's JSON envelope. parseResponse maps the body
 * onto HttpResponseInfo. It throws when that fails or when an error status is reported. Otherwise
 * it passes a non-empty obj payload, together with reqParam, to RC4Util.decryRC4. An empty payload
 * gives an empty string.
 */
package com.hz.sdk.core.common.net;

import android.text.TextUtils;

import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.model.dto.HttpResponseInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.RC4Util;

public class HttpBase {

  public static final String DEF_CHARSET = "UTF-8";
  public static final String USER_AGENT_VALUE =
      "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36";
  public static final int DEF_CONN_TIMEOUT = 30000;

  public static String parseResponse(String body, String reqParam) throws Throwable {
    LogUtils.d("parse response :" + body);
    HttpResponseInfo responseInfo = JSON.parseObject(body, HttpResponseInfo.class);
    if (responseInfo == null) {
      throw new Throwable("parse response fail, response info parse fail");
    }
    if (responseInfo.errStatus) {
      throw new Throwable("parse response fail, errCode:" + responseInfo.errCode + ", errMsg: " + responseInfo.msg);
    }
    if (!TextUtils.isEmpty(responseInfo.obj)) {
      return getDecryData(responseInfo.obj, reqParam);
    }
    return "";
  }

  /**
   * Returns null, not an empty string, when either argument is empty. Callers of parseResponse can
   * therefore receive null as well as an empty string.
   */
  public static String getDecryData(String data, String reqParam) throws Throwable {
    if (TextUtils.isEmpty(data) || TextUtils.isEmpty(reqParam)) {
      return null;
    }
    return RC4Util.decryRC4(data, reqParam);
  }
}
