package com.obvira.tool.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Json工具: one Gson for the whole app. A Date is epoch milliseconds, as the app writes a birthday.
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(value.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            return new Date(in.nextLong());
        }
    }.nullSafe()).create();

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
