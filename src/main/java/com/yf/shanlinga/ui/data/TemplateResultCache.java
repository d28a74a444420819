/*
 * Keeps every make result in one static, insertion-ordered map keyed by task id, loaded once from
 * PrivacyConfig's store under "make_key_result_list" when the class initialises. saveResult adds
 * or replaces an entry and writes the whole map back under the same key, so each save persists all
 * results. The list getters copy values in insertion order and then reverse them, returning newest
 * first, while getMakingIds keeps insertion order.
 */
package com.yf.shanlinga.ui.data;

import com.ai.common.ui.utils.PrivacyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class TemplateResultCache {
    private static LinkedHashMap<String, DataTemplate.TemplateEntity> resultMap = new LinkedHashMap<>();

    static {
        try {
            // Any failure here, including a stored object that is not a LinkedHashMap, is
            // swallowed and leaves the empty map in place.
            resultMap = (LinkedHashMap) PrivacyConfig.INSTANCE.getStore().getObject("make_key_result_list");
        } catch (Throwable ignored) {
        }
        if (resultMap == null) {
            resultMap = new LinkedHashMap<>();
        }
    }

    public static ArrayList<DataTemplate.TemplateEntity> getAllResults() {
        ArrayList<DataTemplate.TemplateEntity> results = new ArrayList<>();
        if (resultMap != null && resultMap.size() > 0) {
            for (String key : resultMap.keySet()) {
                results.add(resultMap.get(key));
            }
        }
        Collections.reverse(results);
        return results;
    }

    public static ArrayList<DataTemplate.TemplateEntity> getCompletedResults() {
        ArrayList<DataTemplate.TemplateEntity> results = new ArrayList<>();
        if (resultMap != null && resultMap.size() > 0) {
            for (String key : resultMap.keySet()) {
                if (resultMap.get(key).getMakeState() == DataTemplate.TemplateEntity.MAKE_STATE_SUCCESS) {
                    results.add(resultMap.get(key));
                }
            }
        }
        Collections.reverse(results);
        return results;
    }

    public static ArrayList<String> getMakingIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (resultMap != null && resultMap.size() > 0) {
            for (String key : resultMap.keySet()) {
                if (resultMap.get(key).getMakeState() == DataTemplate.TemplateEntity.MAKE_STATE_MAKING) {
                    ids.add(key);
                }
            }
        }
        return ids;
    }

    public static DataTemplate.TemplateEntity getResult(String taskId) {
        return resultMap.get(taskId);
    }

    public static void saveResult(DataTemplate.TemplateEntity templateEntity) {
        // Re-saving an existing taskId keeps its original position, so the entry is not moved to
        // the newest end.
        resultMap.put(templateEntity.getTaskId(), templateEntity);
        PrivacyConfig.INSTANCE.getStore().putObject("make_key_result_list", resultMap);
    }
}
