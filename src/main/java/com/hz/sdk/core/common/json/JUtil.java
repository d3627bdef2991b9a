/*
 * Reflection-driven conversion between org.json values and Java values, shared by JObject, JList
 * and JSet. When reading, the target class name picks the converter. Numbers, booleans and String
 * use org.json's opt getters. JObject subclasses are built by newObject. JList and JSet fields
 * recurse through newList or newSet, with the element class taken from the field's generic type.
 * Writing mirrors this and puts defaults in place of null field values. Types that match no case
 * are skipped silently in both directions.
 */
package com.hz.sdk.core.common.json;

import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class JUtil {

  /**
   * Adds one element per array index, converted according to cls's name. Only boxed names match,
   * because a Class such as Integer.class is passed in. Entries that are missing or not
   * convertible get the opt defaults: with Integer, [1,"2",null] gives [1,2,0].
   */
  public static void deserializeCollection(JSONArray json, Collection collection, Class cls) {
    String typeName = cls.getName();
    for (int i = 0; i < json.length(); i++) {
      Object obj;
      switch (typeName) {
        case "java.lang.Byte":
          // The narrowing cast keeps only the low 8 bits, so 300 becomes 44.
          obj = (byte) json.optInt(i);
          break;
        case "java.lang.Short":
          obj = (short) json.optInt(i);
          break;
        case "java.lang.Integer":
          obj = json.optInt(i);
          break;
        case "java.lang.Long":
          obj = json.optLong(i);
          break;
        case "java.lang.Float":
          obj = (float) json.optDouble(i);
          break;
        case "java.lang.Double":
          obj = json.optDouble(i);
          break;
        case "java.lang.Boolean":
          obj = json.optBoolean(i);
          break;
        case "java.lang.String":
          obj = json.optString(i);
          break;
        default:
          // A non-object or null element makes newObject return null, and that null is still
          // added, so the collection length matches the array length.
          if (JObject.class.isAssignableFrom(cls)) {
            obj = newObject(json.optJSONObject(i), cls);
          } else {
            // continue skips the add, so an unsupported element class leaves the collection
            // unchanged.
            continue;
          }
      }
      collection.add(obj);
    }
  }

  /**
   * Reads json[key] into the field on object, choosing the conversion by the field's declared type
   * name. This covers primitives such as int and boxed types such as java.lang.Integer. An absent
   * key writes the opt default (0, NaN for float/double, false) over any preset value. A null or
   * absent String key returns early and keeps the preset. Any exception, including a failed set,
   * is logged and swallowed.
   */
  public static void deserializeObject(JSONObject json, String key, Object object, Field field) {
    try {
      Class cls = field.getType();
      Object value;
      switch (cls.getName()) {
        case "byte":
        case "java.lang.Byte":
          value = (byte) json.optInt(key);
          break;
        case "short":
        case "java.lang.Short":
          value = (short) json.optInt(key);
          break;
        case "int":
        case "java.lang.Integer":
          value = json.optInt(key);
          break;
        case "long":
        case "java.lang.Long":
          value = json.optLong(key);
          break;
        case "float":
        case "java.lang.Float":
          value = (float) json.optDouble(key);
          break;
        case "double":
        case "java.lang.Double":
          value = json.optDouble(key);
          break;
        case "boolean":
        case "java.lang.Boolean":
          value = json.optBoolean(key);
          break;
        case "java.lang.String":
          if (json.isNull(key)) {
            return;
          }
          value = json.optString(key);
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            // A missing or wrongly typed value makes the opt getter return null, so the new*
            // helper returns null and the field is set to null.
            value = newObject(json.optJSONObject(key), cls);
          } else if (JList.class.equals(cls)) {
            value = newList(json.optJSONArray(key), getGenericType(field));
          } else if (JSet.class.equals(cls)) {
            value = newSet(json.optJSONArray(key), getGenericType(field));
          } else {
            // Fields of any other type are left as they were.
            return;
          }
      }
      field.set(object, value);
    } catch (Throwable e) {
      LogUtils.e("<JSON> Deserialize object: " + e);
    }
  }

  /**
   * Returns the first type argument of a declared generic, e.g. JList<Foo> gives Foo.class. For a
   * raw field type, or a nested argument such as JList<JList<Foo>>, the cast throws. Both callers
   * here catch that exception.
   */
  public static Class getGenericType(Field field) {
    return (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
  }

  /**
   * Returns null for a null array or when filling throws. Otherwise returns a new JList filled in
   * array order.
   */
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

  /**
   * cls must be a JObject subclass with an accessible no-arg constructor; otherwise the exception
   * is logged and null is returned. The new instance parses its own annotated fields, so nested
   * objects recurse through deserializeObject.
   */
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

  /**
   * Same contract as newList: returns null for a null array or on failure, otherwise a JSet in
   * array order.
   */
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

  /**
   * Writes elements in the collection's iteration order. Boxed numbers, Boolean and String are put
   * unchanged. JObject elements become nested JSONObjects. Any other cls skips every element.
   */
  public static void serializeCollection(JSONArray json, Collection collection, Class cls) {
    String typeName = cls.getName();
    for (Object item : collection) {
      Object obj = item;
      switch (typeName) {
        case "java.lang.Byte":
          break;
        case "java.lang.Short":
          break;
        case "java.lang.Integer":
          break;
        case "java.lang.Long":
          break;
        case "java.lang.Float":
          break;
        case "java.lang.Double":
          break;
        case "java.lang.Boolean":
          break;
        case "java.lang.String":
          break;
        default:
          if (JObject.class.isAssignableFrom(cls)) {
            // A null element throws here, and this method does not catch it, so the exception
            // reaches the caller.
            obj = ((JObject) item).toJson();
          } else {
            continue;
          }
      }
      json.put(obj);
    }
  }

  /**
   * Puts the field's current value under key. Null boxed numbers become 0 and null Boolean becomes
   * false. A null String, JObject, JList or JSet is written as JSONObject.NULL, so the key is
   * still present. Primitive fields come back boxed from Field.get and are never null. Nested
   * values recurse through toJson, and unsupported types leave the key unset.
   */
  public static void serializeObject(JSONObject json, String key, Object object, Field field) {
    try {
      Object value = field.get(object);
      Class cls = field.getType();
      Object obj;
      switch (cls.getName()) {
        case "byte":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Byte":
          obj = value != null ? value : 0;
          break;
        case "short":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Short":
          obj = value != null ? value : 0;
          break;
        case "int":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Integer":
          obj = value != null ? value : 0;
          break;
        case "long":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Long":
          obj = value != null ? value : 0;
          break;
        case "float":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Float":
          obj = value != null ? value : 0;
          break;
        case "double":
          obj = value != null ? value : 0;
          break;
        case "java.lang.Double":
          obj = value != null ? value : 0;
          break;
        case "boolean":
          obj = value != null ? value : false;
          break;
        case "java.lang.Boolean":
          obj = value != null ? value : false;
          break;
        case "java.lang.String":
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
      // put replaces any existing entry for key. If put throws, for example on a NaN double, the
      // error is logged and the key stays unset.
      json.put(key, obj);
    } catch (Throwable e) {
      LogUtils.e("<JSON> serialized objects: " + e);
    }
  }
}
