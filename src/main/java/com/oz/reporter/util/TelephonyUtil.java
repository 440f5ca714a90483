package com.oz.reporter.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtil {

    /**
     * The mobile network operator's name, or "" when there is none; never null.
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
