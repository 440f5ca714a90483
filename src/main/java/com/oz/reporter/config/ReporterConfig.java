/*
 * Holds the reporter's settings (context, project name, endpoint URL and a buffering delay in
 * milliseconds) and keeps one process-wide copy, set by init and returned by getInstance.
 */
package com.oz.reporter.config;

import android.content.Context;

import com.oz.reporter.util.LogUtil;

public class ReporterConfig {
    private static final String TAG = "ReporterConfig";
    public String url = ReporterConstants.REPORTER_URL;

    private static ReporterConfig reporterConfig;
    private Context context;
    private String project;
    /**
     * Delay in milliseconds, either one of the TYPE_EVENT_TIME_* values or any other int; the
     * two-argument constructor sets it to 0.
     */
    private int delayedMillionSeconds;//高频打点缓冲时间

    public ReporterConfig(Context context, String project) {
        this.context = context;
        this.project = project;
        this.delayedMillionSeconds = TYPE_EVENT_TIME_NOW;
    }

    public ReporterConfig(Context context, String project, int delayedMillionSeconds) {
        this.context = context;
        this.project = project;
        this.delayedMillionSeconds = delayedMillionSeconds;
    }

    public static ReporterConfig getInstance() {

        // Returns null until init has run, so callers must check for it, as ReporterControl.event
        // does before storing anything.
        if (reporterConfig == null) LogUtil.e("TAG", "ReporterConfig is not init in your application");
        return reporterConfig;
    }

    public static void init(ReporterConfig config) {
        // Only context, project and delay are copied, so url on the new instance starts again at
        // the default endpoint.
        reporterConfig = new ReporterConfig(config.context, config.project, config.delayedMillionSeconds);
    }


    public static final int TYPE_EVENT_TIME_NOW = 0;
    public static final int TYPE_EVENT_TIME_1M = 60 * 1000;//1分钟
    public static final int TYPE_EVENT_TIME_10M = 10 * TYPE_EVENT_TIME_1M;//10分钟
    /**
     * 24 * 60 * 60000 = 86,400,000 ms, which still fits in an int.
     */
    public static final int TYPE_EVENT_TIME_1D = 24 * 60 * TYPE_EVENT_TIME_1M;//1天

    public int getDelayedMillionSeconds() {
        return delayedMillionSeconds;
    }

    public String getUrl() {
        return url;
    }

    public String getProject() {
        return project;
    }

    public Context getContext() {
        if (context == null) LogUtil.e("TAG", "Context is not init in your application");
        return context;
    }
}
