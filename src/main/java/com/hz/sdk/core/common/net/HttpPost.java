/*
 * Sends a POST with a JSON content type and returns the response text synchronously. postRequest
 * writes param and maps status 204 to the string constant RESPONSE_NO_CONTENT. Any other non-200
 * status throws IOException, and a 200 body is read as UTF-8. doSpecialPost wraps postRequest and
 * logs the request and the response.
 */
package com.hz.sdk.core.common.net;

import android.text.TextUtils;

import com.hz.sdk.core.utils.CloseUtils;
import com.hz.sdk.core.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPost {

  /**
   * Returned in place of a body for HTTP 204, so callers compare against this constant to detect
   * an empty reply.
   */
  public static final String RESPONSE_NO_CONTENT = "204";

  public static String readStream(InputStream in) throws Throwable {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int len = 0;
    while ((len = in.read(buf)) != -1) {
      bout.write(buf, 0, len);
    }
    return new String(bout.toByteArray(), HttpBase.DEF_CHARSET);
  }

  public static String postRequest(String url, String userAgent, String param)
      throws Throwable {
    URL u = new URL(url);
    HttpURLConnection urlCon = (HttpURLConnection) u.openConnection();
    urlCon.setRequestMethod("POST");
    urlCon.setRequestProperty("Content-Type", "application/json;charset=utf-8");
    urlCon.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
    urlCon.setDoOutput(true);
    urlCon.setDoInput(true);
    urlCon.setUseCaches(false);
    urlCon.setInstanceFollowRedirects(false);
    urlCon.setReadTimeout(20000);
    urlCon.setConnectTimeout(20000);
    urlCon.connect();
    PrintWriter pw = null;
    BufferedInputStream bis = null;
    try {
      // PrintWriter has no explicit charset here, so it uses the platform default charset, which
      // on Android is UTF-8 and matches the declared content type.
      pw = new PrintWriter(urlCon.getOutputStream());
      pw.print(param); //这句用来发送Http Post请求Body
      // The flush must come before getResponseCode, which completes the request; otherwise part of
      // the body could stay buffered in the writer.
      pw.flush();
      int responseCode = urlCon.getResponseCode();
      // The 204 check comes before the 200 check, so a no-content reply returns the constant
      // instead of throwing.
      if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
        return RESPONSE_NO_CONTENT;
      }
      if (responseCode != 200) {
        throw new IOException("Http Status Code Error: " + responseCode);
      }
      bis = new BufferedInputStream(urlCon.getInputStream());
      return readStream(bis);
    } finally {
      CloseUtils.closeIO(pw, bis);
    }
  }

  public static String doSpecialPost(String url, String userAgent, String param)
      throws Throwable {
    // Logs the full URL and body at info level before sending, and again with the response after
    // receiving. If postRequest throws, only the first line is logged.
    LogUtils.i("<上行>URL=" + url + "\n" + param);
    String recv = postRequest(url, userAgent, param);
    LogUtils.i("<下行>URL=" + url + "\n" + recv);
    return recv;
  }
}
