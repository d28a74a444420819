/*
 * Parses a status response and exposes its top-level task_id, video_url and status strings, each
 * read independently through JsonExt. The object is parsed once in the constructor, and a
 * malformed body makes the constructor throw JSONException unchecked.
 */
package com.yf.shanlinga.ui.data.remote.parser;

import com.yf.shanlinga.util.JsonExt;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoStatusParser {
    private final JSONObject json;

    public VideoStatusParser(String jsonStr) {
        super();
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final String getTaskId() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "task_id", null, 4, null);
    }

    public final String getVideoUrl() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "video_url", null, 4, null);
    }

    /**
     * Returns the status text as sent; no set of allowed values is checked here.
     */
    public final String getStatus() {
        return JsonExt.getString$default(JsonExt.INSTANCE, this.json, "status", null, 4, null);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
