/*
 * Base class that maps its public fields to and from a JSONObject by reflection. Only fields that
 * carry a JField with a non-empty name take part, and JUtil handles each one with that name as the
 * key. Fields without a usable name are skipped on both reads and writes.
 */
package com.hz.sdk.core.common.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class JObject {

  public void parseJson(JSONObject json) {
    // getFields returns public fields only, including inherited ones, so private or protected
    // fields are ignored even when annotated.
    Field[] fields = getClass().getFields();
    if (fields != null) {
      for (Field field : fields) {
        JField info = field.getAnnotation(JField.class);
        if (info != null) {
          String name = info.name();
          if (name != null && name.length() != 0) {
            JUtil.deserializeObject(json, name, this, field);
          }
        }
      }
    }
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    Field[] fields = getClass().getFields();
    if (fields != null) {
      for (Field field : fields) {
        JField info = field.getAnnotation(JField.class);
        if (info != null) {
          String name = info.name();
          if (name != null && name.length() != 0) {
            JUtil.serializeObject(json, name, this, field);
          }
        }
      }
    }
    return json;
  }
}
