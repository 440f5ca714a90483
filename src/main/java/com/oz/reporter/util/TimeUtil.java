/*
 * Formats epoch milliseconds as local date-time text and gives the default time zone's ID.
 */
package com.oz.reporter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    public static String getDate(long millis) {
        // Uses the default time zone. A new formatter per call avoids sharing a SimpleDateFormat
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
