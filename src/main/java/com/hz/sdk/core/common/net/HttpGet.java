/*
 * Blocking GET helper built on HttpURLConnection. doGet uses 20-second connect and read timeouts,
 * disables caching and does not follow redirects. It returns the whole body decoded as UTF-8. Any
 * status other than 200, including a 3xx redirect, throws IOException.
 */
package com.hz.sdk.core.common.net;

import android.text.TextUtils;

import com.hz.sdk.core.utils.CloseUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGet {

  /**
   * Reads until end of stream in 1 KB chunks, so the whole body is held in memory before decoding.
   * The caller owns the stream and closes it.
   */
  public static String readStream(InputStream in) throws Throwable {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int len = 0;
    while ((len = in.read(buf)) != -1) {
      bout.write(buf, 0, len);
    }
    return new String(bout.toByteArray(), HttpBase.DEF_CHARSET);
  }

  public static String doGet(String url) throws Throwable {
    return doGet(url, null);
  }

  public static String doGet(String url, String userAgent) throws Throwable {
    URL u = new URL(url);
    HttpURLConnection urlCon = (HttpURLConnection) u.openConnection();
    urlCon.setRequestMethod("GET");
    // A null or empty userAgent falls back to the literal value Android.
    urlCon.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
    urlCon.setUseCaches(false);
    urlCon.setInstanceFollowRedirects(false);
    urlCon.setReadTimeout(20000);
    urlCon.setConnectTimeout(20000);
    urlCon.connect();
    BufferedInputStream bis = null;
    try {
      int responseCode = urlCon.getResponseCode();
      if (responseCode != 200) {
        throw new IOException("Http Status Code Error: " + responseCode);
      }
      bis = new BufferedInputStream(urlCon.getInputStream());
      return readStream(bis);
    } finally {
      // Only the buffered input stream is closed here; the connection is not explicitly
      // disconnected.
      CloseUtils.closeIO(bis);
    }
  }
}
