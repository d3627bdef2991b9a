package com.hz.sdk.core.common.json;

import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class JUtil {

  // hashCode() of the type names, used as switch labels
  public static final int BYTE_TYPE_HASH = 3039496;
  public static final int BYTE_BOXED_TYPE_HASH = 398507100;
  public static final int SHORT_TYPE_HASH = 109413500;
  public static final int SHORT_BOXED_TYPE_HASH = -515992664;
  public static final int INT_TYPE_HASH = 104431;
  public static final int INTEGER_BOXED_TYPE_HASH = -2056817302;
  public static final int LONG_TYPE_HASH = 3327612;
  public static final int LONG_BOXED_TYPE_HASH = 398795216;
  public static final int FLOAT_TYPE_HASH = 97526364;
  public static final int FLOAT_BOXED_TYPE_HASH = -527879800;
  public static final int DOUBLE_TYPE_HASH = -1325958191;
  public static final int DOUBLE_BOXED_TYPE_HASH = 761287205;
  public static final int BOOLEAN_TYPE_HASH = 64711720;
  public static final int BOOLEAN_BOXED_TYPE_HASH = 344809556;
  public static final int STRING_TYPE_HASH = 1195259493;

  public static void deserializeCollection(JSONArray json, Collection collection, Class cls) {
    int hash = cls.getName().hashCode();
    for (int i = 0; i < json.length(); i++) {
      Object obj;
      switch (hash) {
        case BYTE_BOXED_TYPE_HASH:
          obj = (byte) json.optInt(i);
          break;
        case SHORT_BOXED_TYPE_HASH:
          obj = (short) json.optInt(i);
          break;
        case INTEGER_BOXED_TYPE_HASH:
          obj = json.optInt(i);
          break;
        case LONG_BOXED_TYPE_HASH:
          obj = json.optLong(i);
          break;
        case FLOAT_BOXED_TYPE_HASH:
          obj = (float) json.optDouble(i);
          break;
        case DOUBLE_BOXED_TYPE_HASH:
          obj = json.optDouble(i);
          break;
        case BOOLEAN_BOXED_TYPE_HASH:
          obj = json.optBoolean(i);
          break;
        case STRING_TYPE_HASH:
          obj = json.optString(i);
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            obj = newObject(json.optJSONObject(i), cls);
          } else {
            continue;
          }
      }
      collection.add(obj);
    }
  }

  public static void deserializeObject(JSONObject json, String key, Object object, Field field) {
    try {
      Class cls = field.getType();
      int hash = cls.getName().hashCode();
      Object value;
      switch (hash) {
        case BYTE_TYPE_HASH:
        case BYTE_BOXED_TYPE_HASH:
          value = (byte) json.optInt(key);
          break;
        case SHORT_TYPE_HASH:
        case SHORT_BOXED_TYPE_HASH:
          value = (short) json.optInt(key);
          break;
        case INT_TYPE_HASH:
        case INTEGER_BOXED_TYPE_HASH:
          value = json.optInt(key);
          break;
        case LONG_TYPE_HASH:
        case LONG_BOXED_TYPE_HASH:
          value = json.optLong(key);
          break;
        case FLOAT_TYPE_HASH:
        case FLOAT_BOXED_TYPE_HASH:
          value = (float) json.optDouble(key);
          break;
        case DOUBLE_TYPE_HASH:
        case DOUBLE_BOXED_TYPE_HASH:
          value = json.optDouble(key);
          break;
        case BOOLEAN_TYPE_HASH:
        case BOOLEAN_BOXED_TYPE_HASH:
          value = json.optBoolean(key);
          break;
        case STRING_TYPE_HASH:
          if (json.isNull(key)) {
            return;
          }
          value = json.optString(key);
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            value = newObject(json.optJSONObject(key), cls);
          } else if (JList.class.equals(cls)) {
            value = newList(json.optJSONArray(key), getGenericType(field));
          } else if (JSet.class.equals(cls)) {
            value = newSet(json.optJSONArray(key), getGenericType(field));
          } else {
            return;
          }
      }
      field.set(object, value);
    } catch (Throwable e) {
      LogUtils.e("<JSON> Deserialize object: " + e);
    }
  }

  public static Class getGenericType(Field field) {
    return (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
  }

  public static JList newList(JSONArray json, Class cls) {
    try {
      if (json != null) {
        JList list = new JList();
        list.parseJson(json, cls);
        return list;
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> create new list: " + e);
    }
    return null;
  }

  public static JObject newObject(JSONObject json, Class cls) {
    try {
      if (json != null) {
        JObject object = (JObject) cls.newInstance();
        object.parseJson(json);
        return object;
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> create new object: " + e);
    }
    return null;
  }

  public static JSet newSet(JSONArray json, Class cls) {
    try {
      if (json != null) {
        JSet set = new JSet();
        set.parseJson(json, cls);
        return set;
      }
    } catch (Throwable e) {
      LogUtils.e("<JSON> create new set: " + e);
    }
    return null;
  }

  public static void serializeCollection(JSONArray json, Collection collection, Class cls) {
    int hash = cls.getName().hashCode();
    for (Object item : collection) {
      Object obj = item;
      switch (hash) {
        case BYTE_BOXED_TYPE_HASH:
          break;
        case SHORT_BOXED_TYPE_HASH:
          break;
        case INTEGER_BOXED_TYPE_HASH:
          break;
        case LONG_BOXED_TYPE_HASH:
          break;
        case FLOAT_BOXED_TYPE_HASH:
          break;
        case DOUBLE_BOXED_TYPE_HASH:
          break;
        case BOOLEAN_BOXED_TYPE_HASH:
          break;
        case STRING_TYPE_HASH:
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            obj = ((JObject) item).toJson();
          } else {
            continue;
          }
      }
      json.put(obj);
    }
  }

  public static void serializeObject(JSONObject json, String key, Object object, Field field) {
    try {
      Object value = field.get(object);
      Class cls = field.getType();
      int hash = cls.getName().hashCode();
      Object obj;
      switch (hash) {
        case BYTE_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case BYTE_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case SHORT_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case SHORT_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case INT_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case INTEGER_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case LONG_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case LONG_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case FLOAT_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case FLOAT_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case DOUBLE_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case DOUBLE_BOXED_TYPE_HASH:
          obj = value != null ? value : 0;
          break;
        case BOOLEAN_TYPE_HASH:
          obj = value != null ? value : false;
          break;
        case BOOLEAN_BOXED_TYPE_HASH:
          obj = value != null ? value : false;
          break;
        case STRING_TYPE_HASH:
          obj = value != null ? value : JSONObject.NULL;
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            obj = value != null ? ((JObject) value).toJson() : JSONObject.NULL;
          } else if (JList.class.equals(cls)) {
            obj = value != null ? ((JList) value).toJson(getGenericType(field))
                : JSONObject.NULL;
          } else if (JSet.class.equals(cls)) {
            obj = value != null ? ((JSet) value).toJson(getGenericType(field))
                : JSONObject.NULL;
          } else {
            return;
          }
      }
      json.put(key, obj);
    } catch (Throwable e) {
      LogUtils.e("<JSON> serialized objects: " + e);
    }
  }
}
