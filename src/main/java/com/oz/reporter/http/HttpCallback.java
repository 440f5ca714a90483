package com.oz.reporter.http;

/**
 * Https calls success with the response body text or failed with the error.
 */
public interface HttpCallback<T> {

    /**
     * 请求成功回调
     *
     * @param result
     */
    void success(T result);

    /**
     * 请求失败回调
     *
     * @param e
     */
    void failed(Exception e);

}
