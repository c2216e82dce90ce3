package com.welrono.myjt.dao.callback;

/**
 *
 * @param <T> 联网成功后，得到string，使用JsonParser解析后的class
 */
public interface ResultCallback<T> {

    /**
     * HttpHelper also calls this when no usable result arrives.
     */
    public void onStart();

    public void onResult(T result);
}
