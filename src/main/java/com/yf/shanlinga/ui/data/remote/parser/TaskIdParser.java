/*
 * Parses a response body and reads its top-level task_id string through JsonExt. Malformed JSON
 * makes the constructor throw JSONException, rethrown unchecked.
 */
package com.yf.shanlinga.ui.data.remote.parser;

import com.yf.shanlinga.util.JsonExt;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskIdParser {
    private final JSONObject json;

    public TaskIdParser(String jsonStr) {
        super();
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the field again on each call; the object itself is parsed only once, in the
     * constructor.
     */
    public final String getTaskId() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "task_id", null, 4, null);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
