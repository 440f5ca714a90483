/*
 * Passes through device and OS details from android.os.Build as plain static getters. The
 * exception is the OS name, which is a fixed string.
 */
package com.oz.reporter.util;

import android.os.Build;

/**
 * Device and system properties from android.os.Build.
 */
public class DeviceInfoUtils {

    /**
     * Build.TIME is the build time in milliseconds since the epoch.
     */
    public static long getBuildTime() {
        return Build.TIME;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A constant, not a value read from Build.
     */
    public static String getOSName() {
        return "android";
    }

    /**
     * The integer API level, whereas getOSVersion returns the release name as a string.
     */
    public static int getApi() {
        return Build.VERSION.SDK_INT;
    }
}
