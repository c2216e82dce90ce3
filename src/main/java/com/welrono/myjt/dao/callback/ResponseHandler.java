/*
 * Marker interface with a type parameter and no methods; BaseResponseHolder implements it.
 */
package com.welrono.myjt.dao.callback;

public interface ResponseHandler<T> {
}
