/*
 * Puts Gson behind static methods so callers can parse and write JSON without building a Gson each
 * time. Each fromJson and toJson overload forwards to one shared instance kept in a nested class.
 * getListFromJSON instead parses an array with a fresh Gson and wraps the result as a list.
 */
package com.app.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class Convert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * The JVM initializes this holder class only on first use by create, so the shared Gson is
     * built lazily and once, with no locking.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }


    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the parsed array: two JSON elements give two
     * entries, and add or remove throws.
     */
    public static <T> List<T> getListFromJSON(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] arr = gson.fromJson(json, clazz);
        return Arrays.asList(arr);
    }
}
