/*
 * Shared constants: the default report endpoint, the key under which single-value events store
 * their value, and two numeric settings.
 */
package com.oz.reporter.config;

public class ReporterConstants {

    public static final String REPORTER_URL = "https://gather.reporter.example/v1";

    public static final String SIMPALE_PARAM_KEY = "result";

    public static final long OVER_TIME = 120 * 1000;

    public static final int THREAD_MAIN_SIZE = 5;
}
