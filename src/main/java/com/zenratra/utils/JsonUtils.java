/*
 * parseObject builds the class through its no-argument constructor and copies JSON values into its
 * public instance fields by name. It converts only String, int, long, double, boolean and their
 * boxed forms. Fields of any other type, and fields whose key is absent, keep their defaults.
 */
package com.zenratra.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** JSON to plain objects: each public field takes the JSON value of its name. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T parseObject(String json, Class<T> type) throws Exception {
        JSONObject o = new JSONObject(json);
        // Throws if the class has no accessible no-argument constructor, and throws for JSON that
        // won't parse.
        T item = type.getDeclaredConstructor().newInstance();
        for (Field f : type.getFields()) {
            // has() skips absent keys, so they keep their defaults instead of becoming 0, false or
            // an empty string.
            if (Modifier.isStatic(f.getModifiers()) || !o.has(f.getName())) {
                continue;
            }
            Class<?> t = f.getType();
            String k = f.getName();
            if (t == String.class) f.set(item, o.optString(k));
            else if (t == int.class || t == Integer.class) f.set(item, o.optInt(k));
            else if (t == long.class || t == Long.class) f.set(item, o.optLong(k));
            else if (t == double.class || t == Double.class) f.set(item, o.optDouble(k));
            else if (t == boolean.class || t == Boolean.class) f.set(item, o.optBoolean(k));
        }
        return item;
    }
}
