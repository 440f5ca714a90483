/*
 * Wraps one shared OkHttpClient with 30-second connect, read and write timeouts, and offers GET
 * and POST helpers in blocking and callback forms. Each public method asks RequestHelper to build
 * a Request from query parameters, form fields, optional headers or a JSON string, then hands it
 * to sync or async. sync blocks the calling thread and returns the body text or null; async
 * enqueues the call and later reports the body text through success or an exception through
 * failed. Every overload except the useCache form of getSync passes false for caching, so those
 * requests always go to the network.
 */
package com.oz.reporter.http;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Https {
    private static final int TIME_OUT = 30;
    /**
     * Built once in the static block and shared by all calls, so its connection pool and
     * dispatcher are reused.
     */
    private static OkHttpClient okHttpClient;

    static {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient = okHttpClientBuilder.build();
    }

    /**
     * 同步执行
     *
     * @param request
     * @return 请求成功返回<code>ResponseBody#string()</code>, 否则返回null
     * @throws IOException
     */
    private static String sync(Request request) throws IOException {
        // execute blocks until the response headers arrive, and throws IOException on a network
        // failure or a timeout.
        Response response = okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            // Reading the body with string() consumes it and closes the response, so only the
            // non-2xx path below needs an explicit close.
            return response.body().string();
        }
        // A non-2xx status comes back as null, and the status code and body are dropped.
        response.close();
        return null;
    }

    /**
     * 异步执行
     *
     * @param request
     * @param httpCallback
     */
    private static void async(Request request, HttpCallback httpCallback) {
        // enqueue returns at once; the callback methods run later on an OkHttp worker thread, not
        // on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (httpCallback != null) {
                    httpCallback.failed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (httpCallback != null) {
                    // isSuccessful covers status codes 200 to 299; any other status, such as 500,
                    // reaches failed as a ReporterException carrying 500 and the error body text.
                    if (response.isSuccessful()) {
                        httpCallback.success(response.body().string());
                    } else {
                        httpCallback.failed(new ReporterException(response.code(), response.body().string()));
                    }
                }
            }
        });
    }

    /**
     * get 封装
     *
     * @param requestUrl
     * @param params
     * @param useCache
     * @throws IOException
     */

    public static String getSync(String requestUrl, ArrayMap<String, String> params, boolean useCache) throws IOException {
        // With useCache set to true, the request is built with FORCE_CACHE, so it is answered only
        // from the cache and never from the network.
        Request request = RequestHelper.createGetRequest(requestUrl, params, null, useCache);
        return sync(request);
    }

    public static String getSync(String requestUrl, ArrayMap<String, String> params, ArrayMap<String, String> headers) throws IOException {
        Request request = RequestHelper.createGetRequest(requestUrl, params, headers, false);
        return sync(request);
    }

    public static void getAsync(String requestUrl, ArrayMap<String, String> params, HttpCallback callback) throws IOException {
        // Passes null headers, so no custom headers are added.
        getAsync(requestUrl, params, null, callback);
    }

    public static void getAsync(String requestUrl, ArrayMap<String, String> params, ArrayMap<String, String> headers, HttpCallback callback) throws IOException {
        Request request = RequestHelper.createGetRequest(requestUrl, params, headers, false);
        async(request, callback);
    }

    public static String postSync(String requestUrl, ArrayMap<String, String> params) throws IOException {
        return postSync(requestUrl, params, null);
    }

    public static String postSync(String requestUrl, ArrayMap<String, String> params, ArrayMap<String, String> headers) throws IOException {
        Request request = RequestHelper.createPostRequest(requestUrl, params, headers, false);
        return sync(request);
    }

    public static void postAsync(String requestUrl, ArrayMap<String, String> params, ArrayMap<String, String> headers, HttpCallback callback) throws IOException {
        async(RequestHelper.createPostRequest(requestUrl, params, headers, false), callback);
    }

    public static void postAsync(String requestUrl, ArrayMap<String, String> params, HttpCallback callback) throws IOException {
        postAsync(requestUrl, params, null, callback);
    }

    /**
     * params is sent as the raw body with a JSON content type; an empty string leaves the request
     * without a body.
     */
    public static String postSyncForJSonParam(String requestUrl, String params) throws IOException {
        Request request = RequestHelper.createPostRequest(requestUrl, params, false);
        return sync(request);
    }

    public static void postAsyncForJSonParam(String requestUrl, String params, HttpCallback callback) throws IOException {
        async(RequestHelper.createPostRequest(requestUrl, params, false), callback);
    }
}
