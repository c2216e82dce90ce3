package com.welrono.myjt.dao.callback;

/**
 *
 * @param <T> 联网成功后，得到string，使用JsonParser解析后的class
 */
public interface ResultCallback<T> {

    /**
     * HttpHelper calls this when no usable result arrives: no network, an empty body or a failed parse.
     */
    public void onFailure();

    public void onResult(T result);
}
