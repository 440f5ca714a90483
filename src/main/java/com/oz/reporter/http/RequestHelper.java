/*
 * Turns URLs, parameters and headers into OkHttp Request objects for Https. GET parameters go into
 * the query string, POST parameters into a form body, and a JSON string into a raw JSON body.
 * Every builder sets the cache policy from useCache: FORCE_CACHE when it is true and FORCE_NETWORK
 * otherwise.
 */
package com.oz.reporter.http;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class RequestHelper {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request createGetRequest(String url, ArrayMap<String, String> params, ArrayMap<String, String> headers, boolean useCache) {
        StringBuilder urlBuilder = new StringBuilder(url);
        // The question mark is always added and the loop ends each pair with an ampersand; the
        // substring below drops the last character, which is either that trailing ampersand or,
        // when there are no parameters, the question mark itself.
        urlBuilder.append("?");
        // 处理参数
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                urlBuilder.append("&");
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        // For a base url U with a=1 and b=2, the builder holds U?a=1&b=2& and the trimmed url is
        // U?a=1&b=2; with no parameters the url is just U.
        requestBuilder.get().url(urlBuilder.substring(0, urlBuilder.length() - 1));
        if (headers != null && headers.size() > 0) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
            // Setting headers on the builder replaces any it already had, so only the given
            // entries are sent.
            requestBuilder.headers(headersBuilder.build());
        }
        if (useCache) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        } else {
            // FORCE_NETWORK skips the cache, so every request goes to the server.
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return requestBuilder.build();
    }

    public static Request createPostRequest(String url, ArrayMap<String, String> params, ArrayMap<String, String> headers, boolean useCache) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // With null or empty params no body is attached, and the builder keeps its default GET
        // method.
        if (params != null && params.size() > 0) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(formBodyBuilder.build());
        }
        if (headers != null && headers.size() > 0) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.headers(headersBuilder.build());
        }
        if (useCache) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        } else {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return requestBuilder.build();
    }

    public static Request createPostRequest(String url, String params, boolean useCache) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // A null or empty string attaches no body, which leaves the builder on its default GET
        // method.
        if (!TextUtils.isEmpty(params)) {
            // The body is sent with the application/json; charset=utf-8 content type from
            // MEDIA_TYPE_JSON.
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, params);
            requestBuilder.post(requestBody);
        }
        if (useCache) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        } else {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return requestBuilder.build();
    }
}
