/*
 * Wraps a response body as a JSON object and exposes its top-level error_code, error_message and
 * data fields, each read through JsonExt on every call.
 */
package com.yf.shanlinga.ui.data.remote.parser;

import com.yf.shanlinga.util.JsonExt;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaseResponse {
    private final JSONObject json;

    /**
     * Malformed text fails here with a checked JSONException, unlike the parsers that rethrow it
     * unchecked.
     */
    public BaseResponse(String jsonStr) throws JSONException {
        super();
        this.json = new JSONObject(jsonStr);
    }

    public final int getErrorCode() {
        return JsonExt.getInt$default(JsonExt.INSTANCE, this.json, "error_code", 0, 4, null);
    }

    public final String getErrorMessage() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "error_message", null, 4, null);
    }

    public final String getData() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "data", null, 4, null);
    }
}
