/*
 * Static entry points that turn JSON text or org.json values into JList, JSet or JObject instances
 * and back. Each string overload parses the text and forwards it to the matching org.json
 * overload, which calls JUtil. Null or empty input gives null. A parse error is logged and also
 * gives null, so it never reaches the caller.
 */
package com.hz.sdk.core.common.json;

import com.hz.sdk.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSON {

  public static <T> JList<T> parseList(String array, Class<T> cls) {
    try {
      if (array != null && array.length() > 0) {
        return parseList(new JSONArray(array), cls);
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> Failed to parse list: " + e);
    }
    return null;
  }

  public static <T> JList<T> parseList(JSONArray array, Class<T> cls) {
    return array != null ? JUtil.newList(array, cls) : null;
  }

  public static <T extends JObject> T parseObject(String object, Class<T> cls) {
    try {
      if (object != null && object.length() > 0) {
        return parseObject(new JSONObject(object), cls);
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> Failed to parse object: " + e);
    }
    return null;
  }

  public static <T extends JObject> T parseObject(JSONObject object, Class<T> cls) {
    // The cast is unchecked: newObject creates cls through its no-arg constructor and returns null
    // if that fails. cls therefore needs an accessible no-arg constructor.
    return object != null ? (T) JUtil.newObject(object, cls) : null;
  }

  public static <T> JSet<T> parseSet(String array, Class<T> cls) {
    try {
      if (array != null && array.length() > 0) {
        return parseSet(new JSONArray(array), cls);
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> Failed to parse set: " + e);
    }
    return null;
  }

  public static <T> JSet<T> parseSet(JSONArray array, Class<T> cls) {
    return array != null ? JUtil.newSet(array, cls) : null;
  }

  public static <T> JSONArray toJsonArray(JList<T> array, Class<T> cls) {
    // cls names the element type and decides how each element is written. For example, Integer
    // elements are put as they are, while JObject elements become nested JSONObjects.
    return array != null ? array.toJson(cls) : null;
  }

  public static <T> JSONArray toJsonArray(JSet<T> array, Class<T> cls) {
    return array != null ? array.toJson(cls) : null;
  }

  public static <T extends JObject> JSONObject toJsonObject(T object) {
    return object != null ? object.toJson() : null;
  }
}
