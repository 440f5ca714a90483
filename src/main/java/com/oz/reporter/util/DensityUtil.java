/*
 * Reads the screen's width and height in pixels and its density from the context's display
 * metrics.
 */
package com.oz.reporter.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels and its density.
 */
public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getDenstity(Context context) {
        return metrics(context).density;
    }

    /**
     * Each getter fetches the metrics anew rather than caching them, so each call reflects the
     * resources at that moment.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
