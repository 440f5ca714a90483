/*
 * Reads the host app's package name, version name and version code, and the default locale's
 * language. Both version getters go through one package lookup that turns a failed lookup into
 * null. Each getter then maps that null to a non-null default.
 */
package com.oz.reporter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The host app's package, version and the device language.
 */
public class AppInfoUtil {

    public static String getpkgName(Context context) {
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the lookup failed or no version name is set, so callers never get
        // null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Flags 0 asks for no extra package details. A NameNotFoundException becomes null, which the
     * getters above replace with defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
