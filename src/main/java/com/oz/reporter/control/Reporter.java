package com.oz.reporter.control;

import android.content.Context;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.util.LogUtil;

import java.util.HashMap;

/**
 * Static public entry point. Every call forwards to ReporterControl. init must run first,
 * otherwise event calls return without recording anything.
 */
public class Reporter {


    /***
     * reporter初始化
     * @param context
     * @param project
     */
    public static void init(Context context, String project) {
        ReporterControl.init(context, project);
    }

    /***
     * reporter初始化 addDelayedTime可作为缓冲时间
     * @param context
     * @param project
     * @param addDelayedTime
     */
    public static void init(Context context, String project, int addDelayedTime) {
        ReporterControl.init(context, project, addDelayedTime);
    }

    /**
     * Only context, project and delay are taken from reporterConfig; its url is not.
     */
    public static void init(ReporterConfig reporterConfig) {
        ReporterControl.init(reporterConfig);
    }

    /***
     * 是否打印log
     * @param need
     */
    public static void setLogEnable(boolean need) {
        // Writes a static flag, so the setting is global for the whole process.
        LogUtil.LOG_ENABLE = need;
    }

    /***
     * 设置key value
     * @param key
     * @param value
     */
    public static void setUserProperty(String key, Object value) {
        ReporterControl.setUserProperty(key, value);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     */
    public static void event(String eventId) {
        ReporterControl.event(eventId);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  结果
     */
    public static void event(String eventId, int result) {
        // The int is stored under the "result" key (SIMPALE_PARAM_KEY) as a one-entry map.
        ReporterControl.event(eventId, result);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  结果
     */
    public static void event(String eventId, String result) {
        ReporterControl.event(eventId, result);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  结果
     */
    public static void event(String eventId, boolean result) {
        ReporterControl.event(eventId, result);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param key     key
     * @param value   value
     */
    public static void event(String eventId, String key, String value) {
        ReporterControl.event(eventId, key, value);
    }


    /**
     * 创建事件
     *
     * @param eventId   事件
     * @param params    一对多
     */
    public static void event(String eventId, HashMap<String, Object> params) {
        // params may be null; ReporterControl passes it on to ReportModel unchanged.
        ReporterControl.event(eventId, params);
    }


}
