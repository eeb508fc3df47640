package com.obvira.tool.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Json工具: one Gson for the whole app.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T fromJsonToEntity(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String fromEntityToString(Object entity) {
        return gson.toJson(entity);
    }
}
