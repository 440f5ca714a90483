/*
 * Sends a JSON string to a URL without blocking the caller. Each method fires start on the calling
 * thread, then queues a task on one of two thread pools, and that task only enqueues an
 * asynchronous OkHttp call through Https. The result arrives later through the ReporterCallBack:
 * success with the response body text, or failed with the exception. The two methods are the same
 * except for the executor that runs the task.
 */
package com.oz.reporter.http;

import com.oz.reporter.http.threadpool.ReporterFixedThreadPool;
import com.oz.reporter.http.threadpool.ReporterThreadPoolProxy;
import com.oz.reporter.util.LogUtil;

import java.io.IOException;

public class ReporterApi {
    private static final String TAG = "ReporterApi";

    public static void postJson(final String url, final String json, final ReporterCallBack reporterCallBack){
        LogUtil.e(TAG,"postJson-start-"+json);
        // start runs synchronously before anything is queued, so a caller always sees it before
        // success or failed.
        if (reporterCallBack!=null){reporterCallBack.start();}
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // These callbacks are invoked from OkHttp's own threads, so
                    // reporterCallBack.success and failed run on neither the pool thread nor the
                    // caller's thread.
                    Https.postAsyncForJSonParam(url, json, new HttpCallback() {
                        @Override
                        public void success(Object result) {
                            LogUtil.e(TAG,"success-"+result);
                            if (reporterCallBack!=null){
                                // result is the response body as a String, passed on through the
                                // raw callback type.
                                reporterCallBack.success(result);
                            }
                        }

                        @Override
                        public void failed(Exception e) {
                            if (reporterCallBack!=null){
                                reporterCallBack.failed(e);
                            }
                        }
                    });
                } catch (IOException e) {
                    // The catch is needed because postAsyncForJSonParam declares IOException; such
                    // an exception goes to failed, the same as a network error.
                    e.printStackTrace();
                    if (reporterCallBack!=null){
                        reporterCallBack.failed(e);
                    }
                }
            }
        };
        // Runs on ReporterThreadPoolProxy, while postJsonNoDelay uses ReporterFixedThreadPool.
        ReporterThreadPoolProxy.getInstance().execute(runnable);
    }
    //无延迟的post方法
    public static void postJsonNoDelay(final String url, final String json, final ReporterCallBack reporterCallBack){
        LogUtil.e(TAG,"postJsonNoDelay-start"+json);
        if (reporterCallBack!=null){reporterCallBack.start();}
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Https.postAsyncForJSonParam(url, json, new HttpCallback() {
                        @Override
                        public void success(Object result) {
                            LogUtil.e(TAG,"success-"+result);
                            if (reporterCallBack!=null){
                                reporterCallBack.success(result);
                            }
                        }

                        @Override
                        public void failed(Exception e) {
                            if (reporterCallBack!=null){
                                reporterCallBack.failed(e);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    if (reporterCallBack!=null){
                        reporterCallBack.failed(e);
                    }
                }
            }
        };
        // This executor line is the only difference from postJson.
        ReporterFixedThreadPool.getInstance().execute(runnable);
    }
    /**
     * T is the type handed to success; the Https callback supplies the body as a String.
     */
    public interface ReporterCallBack<T>{
        void start();
        void success(T result);
        void failed(Exception e);
    }

}
