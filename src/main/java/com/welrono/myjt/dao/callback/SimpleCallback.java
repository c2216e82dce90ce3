/*
 * Extends ResultCallback and adds no methods of its own.
 */
package com.welrono.myjt.dao.callback;

public interface SimpleCallback<T> extends ResultCallback<T> {

}
