/*
 * Shares one Gson through a single static instance. init returns that instance, and parseJson maps
 * a JSON string onto the given class, such as one of the bean types.
 */
package com.jaldano.DG04.Utils;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class GsonHelper {
    private static final GsonHelper INSTANCE = new GsonHelper();
    private final Gson mGson = new Gson();

    public static GsonHelper init() {
        return INSTANCE;
    }

    public <T> T parseJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }
}
