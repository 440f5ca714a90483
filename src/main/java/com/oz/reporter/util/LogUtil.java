package com.oz.reporter.util;

import android.util.Log;

/**
 * The library's log: prints through android.util.Log only while LOG_ENABLE is on
 * (Reporter.setLogEnable).
 */
public class LogUtil {
    public static boolean LOG_ENABLE = false;

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
