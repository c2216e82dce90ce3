/*
 * Contract for turning a response string into a typed result object.
 */
package com.welrono.myjt.dao;

public interface JsonParser<T> {

    T parse(String json);

}
