/*
 * Turns a JSON string into an instance of the class fixed at construction using Gson, or passes
 * the raw text through when that class can hold a String.
 */
package com.welrono.myjt.dao;

import android.util.Log;

import com.google.gson.Gson;

public class GsonParser<T> implements JsonParser<T> {
    Class<T> type = null;

    public GsonParser(Class<T> clazz) {
        type = clazz;
    }

    @Override
    public T parse(String json) {
        T result = null;
        Log.i("GsonJsonParser", "is string.class:" + type.isAssignableFrom(String.class));
        // For String or Object the text is returned unparsed; a Gson failure returns null, which
        // HttpHelper reports as onFailure.
        if (!type.isAssignableFrom(String.class)) {
            try {
                result = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        } else {
            result = (T) json;
        }
        return result;
    }
}
