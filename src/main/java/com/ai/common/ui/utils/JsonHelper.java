/*
 * toJson wraps the whole map in one JSONObject, and parse reads each top-level key back.
 */
package com.ai.common.ui.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Preferences' file form: the map of values as one JSON object. */
public final class JsonHelper {

    public String toJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }

    public HashMap<String, Object> parse(String json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values stay org.json types, so nested objects come back as JSONObject or JSONArray
            // and JSON null comes back as JSONObject.NULL.
            map.put(key, object.get(key));
        }
        return map;
    }
}
