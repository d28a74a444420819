/*
 * Parses one page of templates: the top-level total and page_size fields, plus a list array whose
 * elements become TemplateEntity objects. parseTemplate is the only public entry point. It calls
 * the private readers, each of which reads one field through JsonExt, either from the top-level
 * object or from a single list element. The JSON is parsed once in the constructor and held for
 * all later reads.
 */
package com.yf.shanlinga.ui.data.remote.parser;

import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.util.JsonExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateParser {
    private final JSONObject json;

    public TemplateParser(String jsonStr) {
        super();
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private final long getCategoryId(JSONObject obj) {
        return JsonExt.getLong$default(JsonExt.INSTANCE, obj, "category_id", 0, 4, null);
    }

    private final int getTotal() {
        return JsonExt.getInt$default(JsonExt.INSTANCE, this.json, "total", 0, 4, null);
    }

    private final String getImageUrl(JSONObject obj) {
        return JsonExt.getString$default(JsonExt.INSTANCE, obj, "image_url", null, 4, null);
    }

    private final int getPageSize() {
        return JsonExt.getInt$default(JsonExt.INSTANCE, this.json, "page_size", 0, 4, null);
    }

    private final String getDescription(JSONObject obj) {
        return JsonExt.getString$default(JsonExt.INSTANCE, obj, "description", null, 4, null);
    }

    /**
     * Passes false as the fallback value for this key.
     */
    private final boolean hasWatermark(JSONObject obj) {
        return JsonExt.INSTANCE.getBoolean(obj, "watermark", false);
    }

    /**
     * Unlike the category parser, this filters nothing out. Every list element becomes an entity,
     * so the result's size equals the array's length, and a missing list gives an empty list.
     */
    private final List<DataTemplate.TemplateEntity> parseEntities() {
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = JsonExt.INSTANCE.getJsonArray(this.json, "list");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // A non-object element throws JSONException here, which escapes unchecked and
                    // discards the entities built so far.
                    final JSONObject obj = jsonArray.getJSONObject(i);
                    final DataTemplate.TemplateEntity templateEntity = new DataTemplate.TemplateEntity(0, 1, null);
                    templateEntity.setCategoryId(getCategoryId(obj));
                    templateEntity.setId(getId(obj));
                    templateEntity.setDescription(getDescription(obj));
                    templateEntity.setImageUrl(getImageUrl(obj));
                    templateEntity.setVideoUrl(getVideoUrl(obj));
                    // The entity's type comes from the ai_type key.
                    templateEntity.setType(getType(obj));
                    templateEntity.setRatio(getRatio(obj));
                    templateEntity.setHasWaterMark(hasWatermark(obj));
                    arrayList.add(templateEntity);
                }
            }
            return (List<DataTemplate.TemplateEntity>) arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private final String getVideoUrl(JSONObject obj) {
        return JsonExt.getString$default(JsonExt.INSTANCE, obj, "video_url", null, 4, null);
    }

    private final int getType(JSONObject obj) {
        return JsonExt.getInt$default(JsonExt.INSTANCE, obj, "ai_type", 0, 4, null);
    }

    private final long getId(JSONObject obj) {
        return JsonExt.getLong$default(JsonExt.INSTANCE, obj, "id", 0, 4, null);
    }

    private final String getRatio(JSONObject obj) {
        return JsonExt.getString$default(JsonExt.INSTANCE, obj, "ratio", null, 4, null);
    }

    /**
     * For a body with total 25, page_size 10 and a ten-element list, the result holds 25, 10 and
     * ten entities. The total is copied as sent and is not checked against the list.
     */
    public final DataTemplate parseTemplate() {
        final DataTemplate dataTemplate = new DataTemplate(0, 1, null);
        dataTemplate.setTotal(getTotal());
        dataTemplate.setPageSize(getPageSize());
        dataTemplate.setEntities(parseEntities());
        return dataTemplate;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
