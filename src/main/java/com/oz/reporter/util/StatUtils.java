package com.oz.reporter.util;

import android.content.Context;
import android.text.TextUtils;

import com.oz.reporter.database.manager.SharedPreferencesHelper;

import java.util.UUID;

public class StatUtils {

    /**
     * The user id (mid): made once, then kept through the provider's settings.
     */
    public static synchronized String getUserId(Context context) {
        String mid = SharedPreferencesHelper.getUserID();
        if (TextUtils.isEmpty(mid)) {
            mid = UUID.randomUUID().toString();
            SharedPreferencesHelper.setUserID(mid);
        }
        return mid;
    }

    /**
     * A fresh id for every event (logid).
     */
    public static String getLogId() {
        return UUID.randomUUID().toString();
    }
}
