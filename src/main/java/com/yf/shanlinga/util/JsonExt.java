/*
 * One shared instance wraps org.json's opt readers, so a missing or mistyped field yields the
 * fallback instead of throwing. In the static $default forms, bit 4 of mask replaces the passed
 * fallback with 0, 0L or "", and marker is never read.
 */
package com.yf.shanlinga.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe reads of JSON fields. The {@code $default} forms are the ones the parsers call (bit 2 of mask: fallback defaulted). */
public final class JsonExt {
    public static final JsonExt INSTANCE = new JsonExt();

    private JsonExt() {
    }

    public final int getInt(JSONObject json, String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public final long getLong(JSONObject json, String key, long fallback) {
        return json.optLong(key, fallback);
    }

    public final String getString(JSONObject json, String key, String fallback) {
        // isNull is true for an absent key or a JSON null, and checking it first keeps optString
        // from turning JSON null into the text "null".
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }

    public final boolean getBoolean(JSONObject json, String key, boolean fallback) {
        return json.optBoolean(key, fallback);
    }

    public final JSONArray getJsonArray(JSONObject json, String key) {
        // Returns null when the key is absent or its value is not an array.
        return json.optJSONArray(key);
    }

    public static int getInt$default(JsonExt ext, JSONObject json, String key, int fallback, int mask, Object marker) {
        // Example: with key missing and fallback 7, mask 4 gives 0 and mask 0 gives 7.
        return ext.getInt(json, key, (mask & 4) != 0 ? 0 : fallback);
    }

    public static long getLong$default(JsonExt ext, JSONObject json, String key, long fallback, int mask, Object marker) {
        return ext.getLong(json, key, (mask & 4) != 0 ? 0L : fallback);
    }

    public static String getString$default(JsonExt ext, JSONObject json, String key, String fallback, int mask, Object marker) {
        return ext.getString(json, key, (mask & 4) != 0 ? "" : fallback);
    }
}
