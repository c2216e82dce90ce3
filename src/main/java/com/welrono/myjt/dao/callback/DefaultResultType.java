/*
 * Empty generic implementation of the ResultType marker interface.
 */
package com.welrono.myjt.dao.callback;

public class DefaultResultType<T> implements ResultType<T> {
}
