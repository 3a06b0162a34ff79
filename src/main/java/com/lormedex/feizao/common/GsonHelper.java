package com.lormedex.feizao.common;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, with one shared Gson.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses into raw parameterized by the given classes, outermost first: (ResultBean, Room)
     * is ResultBean&lt;Room&gt;, (ResultBean, List, Room) is ResultBean&lt;List&lt;Room&gt;&gt;.
     */
    public static <T> T fromJson(String json, Class<?> raw, Class<?>... classes) {
        return GSON.fromJson(json, nest(raw, classes, 0));
    }

    private static Type nest(Class<?> raw, Class<?>[] classes, int index) {
        if (index >= classes.length) {
            return raw;
        }
        return $Gson$Types.newParameterizedTypeWithOwner(null, raw, nest(classes[index], classes, index + 1));
    }
}
