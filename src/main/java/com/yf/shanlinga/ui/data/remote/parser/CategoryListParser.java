/*
 * Turns a JSON body holding a list array into DataCategory objects, keeping only the entries
 * flagged valid. The constructor parses the text once, and parseCategories walks the array, using
 * the private readers for each element's id, name and flag.
 */
package com.yf.shanlinga.ui.data.remote.parser;

import com.yf.shanlinga.ui.data.DataCategory;
import com.yf.shanlinga.util.JsonExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListParser {
    private final JSONObject json;

    public CategoryListParser(String jsonStr) {
        super();
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // The throw keyword tells the compiler that this path ends, so the final field counts
            // as assigned. sneakyThrow itself never returns.
            throw sneakyThrow(e);
        }
    }

    private final String getCategoryName(JSONObject obj) {
        return JsonExt.getString$default(JsonExt.INSTANCE, obj, "category_name", null, 4, null);
    }

    private final long getCategoryId(JSONObject obj) {
        return JsonExt.getLong$default(JsonExt.INSTANCE, obj, "id", 0, 4, null);
    }

    private final boolean isValid(JSONObject obj) {
        boolean value;
        // Only an is_valid of exactly 1 counts as valid; 0, 2 or any other value is rejected.
        if (JsonExt.getInt$default(JsonExt.INSTANCE, obj, "is_valid", 0, 4, null) == 1) {
            value = true;
        } else {
            value = false;
        }
        return value;
    }

    public final List<DataCategory> parseCategories() {
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = JsonExt.INSTANCE.getJsonArray(this.json, "list");
            // A missing list array gives an empty list rather than a failure.
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // An element that is not a JSON object throws JSONException here, which is
                    // rethrown unchecked below.
                    final JSONObject obj = jsonArray.getJSONObject(i);
                    final DataCategory category = new DataCategory();
                    category.setId(getCategoryId(obj));
                    category.setName(getCategoryName(obj));
                    // Each category is built before the check, but invalid ones are dropped. For
                    // is_valid values 1, 0, 1 the result holds two categories, in array order.
                    if (isValid(obj)) {
                        arrayList.add(category);
                    }
                }
            }
            return (List<DataCategory>) arrayList;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
