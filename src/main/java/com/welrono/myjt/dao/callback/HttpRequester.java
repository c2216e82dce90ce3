/*
 * Contract for blocking GET and POST calls that return the response body as a string.
 */
package com.welrono.myjt.dao.callback;

public interface HttpRequester {
    String get(String url, RequestParams params, boolean synchron);

    String post(String url, RequestParams params, boolean synchron);
}
