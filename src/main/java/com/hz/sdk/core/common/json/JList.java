/*
 * A list that fills itself from a JSONArray and writes itself back out. Both directions are
 * handled by JUtil, using the element class passed on each call.
 */
package com.hz.sdk.core.common.json;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JList<T> extends ArrayList<T> {

  public void parseJson(JSONArray json, Class cls) {
    JUtil.deserializeCollection(json, this, cls);
  }

  public JSONArray toJson(Class cls) {
    JSONArray json = new JSONArray();
    JUtil.serializeCollection(json, this, cls);
    return json;
  }
}
