/*
 * Posts a map as multipart/form-data and hands the processed reply to a callback. doPost rejects a
 * null or empty map and opens a connection with a random UUID boundary. It writes every entry
 * through writeFormData, requires status 200 and reads the body line by line. It then runs the
 * body through HttpBase.parseResponse and calls onSuccess on the same thread. Any failure,
 * including one thrown by the callback, is rethrown wrapped as "Post request failed".
 */
package com.hz.sdk.core.common.net;

import com.hz.sdk.core.utils.IOUtils;
import com.hz.sdk.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HttpPostForm extends HttpBase {

  /**
   * Builds the whole body in memory and writes it in one call. For each key it writes a boundary
   * line, a Content-Disposition header with the quoted key, a blank line and the value's text; a
   * null value becomes the text null. It ends with the closing --boundary-- line. For {a=1} and
   * boundary B the CRLF-separated lines are: --B, the header with name="a", blank, 1, --B--.
   */
  public static void writeFormData(String boundary, Map<String, Object> params,
      DataOutputStream out)
      throws Throwable {
    StringBuilder result = new StringBuilder();
    for (String key : params.keySet()) {
      result.append("--").append(boundary);
      result.append("\r\n");
      result.append("Content-Disposition: form-data; name=").append("\"").append(key)
          .append("\"");
      result.append("\r\n");
      result.append("\r\n");
      result.append(params.get(key));
      result.append("\r\n");
    }
    result.append("--").append(boundary).append("--").append("\r\n");
    out.write(result.toString().getBytes(HttpBase.DEF_CHARSET));
    out.flush();
  }

  public static void doPost(String url, String reqParam, Map<String, Object> param,
      HttpCallBack callback) throws Throwable {
    if (param == null || param.size() <= 0) {
      throw new Throwable("Post request failed, check content, content is null !!");
    }
    // new JSONObject(param) is built only to render the map for the debug log.
    LogUtils.d("\u4e0a\u884c: url: " + url + ", param: " + new JSONObject(param).toString());
    // A random UUID keeps the boundary unlikely to appear inside any value. The same string must
    // be used in the Content-Type header and in writeFormData.
    final String BOUNDARY = UUID.randomUUID().toString();
    StringBuilder result = new StringBuilder();
    String line;
    DataOutputStream out = null;
    BufferedReader reader = null;
    InputStream inputStream = null;
    HttpURLConnection con = null;
    try {
      con = (HttpURLConnection) new URL(url).openConnection();
      // 设置请求方式为 POST
      con.setRequestMethod("POST");
      con.setDoInput(true);
      con.setDoOutput(true);
      con.setRequestProperty("User-agent", USER_AGENT_VALUE);
      con.setRequestProperty("Charset", HttpBase.DEF_CHARSET);
      con.setRequestProperty("connection", "Keep-Alive");
      con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
      con.setUseCaches(false);
      con.setConnectTimeout(HttpBase.DEF_CONN_TIMEOUT);
      con.setReadTimeout(HttpBase.DEF_CONN_TIMEOUT);
      con.setInstanceFollowRedirects(false);
      con.connect();
      out = new DataOutputStream(con.getOutputStream());
      writeFormData(BOUNDARY, param, out);
      // getResponseCode sends the request; the body must already be fully written and flushed by
      // writeFormData.
      if (con.getResponseCode() != 200) {
        throw new Throwable("Post request failed, error Code: " + con.getResponseCode());
      }
      inputStream = con.getInputStream();
      reader = new BufferedReader(new InputStreamReader(inputStream, HttpBase.DEF_CHARSET));
      // readLine drops line terminators, so a multi-line body is joined without newlines before
      // JSON parsing.
      while ((line = reader.readLine()) != null) {
        result.append(line);
      }
      if (callback != null) {
        callback.onSuccess(HttpBase.parseResponse(result.toString(), reqParam));
      }
    } catch (Throwable e) {
      throw new Throwable("Post request failed", e);
    } finally {
      // Streams are closed before disconnect, and the finally block releases the connection even
      // when an earlier step throws.
      IOUtils.closeIO(reader, out, inputStream);
      if (con != null) {
        con.disconnect();
      }
    }
  }
}
